/*
 * Collects a name and e-mail, checks them on the device, then sends them to the sign-up service on
 * a worker thread. onCreate records step 2 in LocalStorage, finds the views and routes the
 * Continue button to validateSignUp. If the input is valid, signUp shows the loading layout and
 * starts a thread that runs callSignUp. callSignUp reads the JSON reply and passes the result back
 * through runOnUiThread. A success reply with a user_id saves the id under KEY_USER_ID and
 * replaces this screen with ActivityPhoneActivation; any other reply shows an alert.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;
import com.bellelor.extras.WSUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen. Sends name and e-mail to the server and saves the user id it returns.
 */
public class ActivityLogin extends Activity implements View.OnClickListener {

	private EditText edtName;
	private EditText edtEmail;
	private Button btnContinue;
	private LinearLayout loadingLayout;

	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initialSetUp();
	}

	private void initialSetUp() {
		// Marks this screen as step 2 under KEY_ACTIVITY.
		LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 2);
		setReferences();
		setClickEvents();
	}

	private void setReferences() {
		edtName = findViewById(R.id.edt_name);
		edtEmail = findViewById(R.id.edt_email);
		btnContinue = findViewById(R.id.btn_continue);
		loadingLayout = findViewById(R.id.loadingLayout);
	}

	private void setClickEvents() {
		btnContinue.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_continue:
			validateSignUp();
			break;

		default:
			break;
		}
	}

	private void validateSignUp() {
		String alertMessage = "";

		String name = edtName.getText().toString().trim();
		String email = edtEmail.getText().toString().trim();

		// Later checks overwrite earlier messages, as on the phone screen.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			alertMessage = "Please enter correct email";
		}
		if (TextUtils.isEmpty(email)) {
			alertMessage = "Please enter email";
		}
		if (TextUtils.isEmpty(name)) {
			alertMessage = "Please enter name";
		}
		// With an empty name and the email "abc", the format check sets its message and the name
		// check then replaces it, so only "Please enter name" is shown. An empty alertMessage
		// means every check passed.
		if (!TextUtils.isEmpty(alertMessage)) {
			CommonUtils.showAlertDialog(alertMessage, ActivityLogin.this, true);
		} else {
			signUp(name, email);
		}
	}

	/**
	 * this method will send the sign-up data to the server at background
	 */
	private void signUp(String name, String email) {
		if (CommonUtils.isNetworkConnected(this)) {
			loadingLayout.setVisibility(View.VISIBLE);
			url = WSUtils.SIGN_UP + "name=" + URLEncoder.encode(name) + "&email="
					+ URLEncoder.encode(email);
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					callSignUp(url);
				}
			});
			thread.start();
		} else {
			GlobalContext.showToast("You are not connected to internet");
		}
	}

	/**
	 * Runs on the worker thread. Saves the user id and opens the phone screen when the server
	 * answers success, else shows an alert.
	 */
	private void callSignUp(String url) {
		String result = WSUtils.get(url);
		String userId = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// If success or user_id is missing, getString throws, so userId stays null and the
				// failure alert is shown. success matches "true" in any letter case.
				if (jsonObject.getString("success").equalsIgnoreCase("true")) {
					userId = jsonObject.getString("user_id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// userId is reassigned above, so the anonymous Runnable needs this final copy to capture
		// it.
		final String receivedUserId = userId;
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runs on the UI thread, since views may only be changed there, and it hides
				// the loading layout on both outcomes.
				loadingLayout.setVisibility(View.GONE);
				if (receivedUserId != null) {
					LocalStorage.getInstance(ActivityLogin.this).putString(CommonUtils.KEY_USER_ID, receivedUserId);
					goToPhoneActivity();
				} else {
					CommonUtils.showAlertDialog("Something went wrong, please try again later.", ActivityLogin.this, true);
				}
			}
		});
	}

	private void goToPhoneActivity() {
		Intent intent = new Intent(this, ActivityPhoneActivation.class);
		startActivity(intent);
		// finish removes sign-up from the back stack, so Back on the phone screen does not return
		// here.
		finish();
	}
}
