/*
 * Collects a country code and a phone number, checks them, stores the joined number under
 * KEY_PHONE_NUMBER and opens ActivityQuestions; on creation it records itself as step 3. The
 * top-bar back icon and the system back button both open ActivityLogin and finish this screen.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;

public class ActivityPhoneActivation extends Activity implements View.OnClickListener{
	
	private ImageView imgTopbarBack;
	private TextView txtTopbarTitle;
	private EditText edtCountryCode;
	private EditText edtPhoneNo;
	private Button btnContinue;
	
	private String phoneNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_activation);
		initialSetUp();
	}

	private void initialSetUp() {
		LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 3);
		setReferences();
		setClickEvents();
	}

	private void setReferences() {
		imgTopbarBack = findViewById(R.id.img_topbar_back);
		txtTopbarTitle = findViewById(R.id.txt_topbar_title);
		txtTopbarTitle.setText(getResources().getString(R.string.add_your_phone_number));
		edtCountryCode = findViewById(R.id.edt_country_code);
		edtPhoneNo = findViewById(R.id.edt_phone_no);
		btnContinue = findViewById(R.id.btn_continue);
	}

	private void setClickEvents() {
		btnContinue.setOnClickListener(this);
		imgTopbarBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_continue:
			validatePhoneNo();
			break;
		case R.id.img_topbar_back:
			goToLoginActivity();
			break;

		default:
			break;
		}

	}
	
	private void validatePhoneNo() {
		String alertMessage = "";
		
		String countryCode = edtCountryCode.getText().toString();
		String phoneNo = edtPhoneNo.getText().toString();

		// Each failing check overwrites alertMessage, so the last one wins: with both fields empty
		// the alert asks for the country code, and with a code but no number it asks for the
		// number even if isValidPhone also failed.
		if (!CommonUtils.isValidPhone(phoneNo)) {
			alertMessage = "Please enter correct phone number";
		}
		
		if (TextUtils.isEmpty(phoneNo)) {
			alertMessage = "Please enter phone number";

		}
		if (TextUtils.isEmpty(countryCode)) {
			alertMessage = "Please enter country code";

		}
		if (!TextUtils.isEmpty(alertMessage)) {
			CommonUtils.showAlertDialog(alertMessage, ActivityPhoneActivation.this, true);
		} else {
			// Both parts are trimmed and joined with no separator, so "+44 " and "7000" become
			// "+447000"; the emptiness checks above ran on the untrimmed text.
			phoneNumber = countryCode.trim().concat(phoneNo.trim());
			LocalStorage.getInstance(this).putString(CommonUtils.KEY_PHONE_NUMBER, phoneNumber);
			goToQuestionActivity();
		} 
	}
	
	private void goToQuestionActivity() {
		Intent intent = new Intent(this, ActivityQuestions.class);
		startActivity(intent);
		finish();
	}

	
	private void goToLoginActivity() {
		Intent intent = new Intent(this, ActivityLogin.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		goToLoginActivity();
	}
}
