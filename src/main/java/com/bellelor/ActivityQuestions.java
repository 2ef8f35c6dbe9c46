/*
 * Runs a two-question survey: a yes/no pair of rows for the first question and three interest rows
 * for the second, with the current answers kept as text in answer1 and answer2. Taps go to
 * answerQuestion1 or answerQuestion2, which flip the tick images and pass each row's new state to
 * getQuestionAnswer. Next saves answer1 locally and stops if no interest is chosen. Otherwise
 * sendData starts a worker thread that calls callSendData. The reply leads either to a dialog that
 * opens ActivityThanku or to a generic error alert. The screen records itself as step 4.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;
import com.bellelor.extras.WSUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityQuestions extends Activity implements View.OnClickListener {

	private ImageView imgTopbarBack;
	private TextView txtTopbarTitle;
	private Button btnNext;
	private LinearLayout llQuestion1Yes;
	private LinearLayout llQuestion1No;
	private LinearLayout llQuestion2Option1;
	private LinearLayout llQuestion2Option2;
	private LinearLayout llQuestion2Option3;
	private LinearLayout loadingLayout;
	
	/**
	 * The defaults match the first option of each question, so Next can succeed before any tap.
	 */
	private String answer1 = "Yes, I have";
	private String answer2 = "Currency Trading";
	/**
	 * Written on the UI thread before the worker starts and read inside it; Thread.start makes
	 * that write visible to the new thread.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);
		initialSetUp();
	}

	private void initialSetUp() {
		LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 4);

		setReferences();
		setClickEvents();
	}

	private void setReferences() {
		imgTopbarBack = findViewById(R.id.img_topbar_back);
		txtTopbarTitle = findViewById(R.id.txt_topbar_title);
		txtTopbarTitle.setText(getResources().getString(
				R.string.your_company_name));
		loadingLayout = findViewById(R.id.loadingLayout);
		btnNext = findViewById(R.id.btn_next);
		llQuestion1Yes = findViewById(R.id.ll_yes);
		llQuestion1No = findViewById(R.id.ll_no);
		llQuestion2Option1 = findViewById(R.id.ll_currency_trading);
		llQuestion2Option2 = findViewById(R.id.ll_commodities);
		llQuestion2Option3 = findViewById(R.id.ll_stocks);

	}

	private void setClickEvents() {
		imgTopbarBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		llQuestion1Yes.setOnClickListener(this);
		llQuestion1No.setOnClickListener(this);
		llQuestion2Option1.setOnClickListener(this);
		llQuestion2Option2.setOnClickListener(this);
		llQuestion2Option3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_yes:
			answerQuestion1(llQuestion1No, 2);
			answerQuestion1(llQuestion1Yes, 1);
			break;
		case R.id.ll_no:
			answerQuestion1(llQuestion1Yes, 1);
			answerQuestion1(llQuestion1No, 2);
			break;
		case R.id.ll_currency_trading:
			// The last argument is the option id that getQuestionAnswer uses; 3, 4 and 5 are the
			// three interests.
			answerQuestion2(llQuestion2Option1, llQuestion2Option2,
					llQuestion2Option3, 3);
			break;
		case R.id.ll_commodities:
			answerQuestion2(llQuestion2Option2, llQuestion2Option1,
					llQuestion2Option3, 4);
			break;
		case R.id.ll_stocks:
			answerQuestion2(llQuestion2Option3, llQuestion2Option1,
					llQuestion2Option2, 5);
			break;
		case R.id.btn_next:
			storeAnswer();
			break;
		case R.id.img_topbar_back:
			goToPhoneActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * Method to handle the answer of first question
	 * 
	 * @param clickedOption
	 *            option which will be manipulated
	 * @param option
	 *            value to identify the option
	 */
	private void answerQuestion1(LinearLayout clickedOption, int option) {
		// Each row must hold the fL_chkbox frame and its img_chkbx_right tick; a VISIBLE tick is
		// what marks the row as answered.
		FrameLayout chkbox = clickedOption
				.findViewById(R.id.fL_chkbox);
		ImageView imgRight = chkbox
				.findViewById(R.id.img_chkbx_right);
		boolean alreadyAnswered;
		if (imgRight.getVisibility() == View.VISIBLE) {
			alreadyAnswered = true;
		} else {
			alreadyAnswered = false;
		}

		if (alreadyAnswered) {
			chkbox.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chkbx_screen3black));
			imgRight.setVisibility(View.GONE);
		} else {
			chkbox.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chkbx_screen3blue));
			imgRight.setVisibility(View.VISIBLE);
		}

		// Passes the row's state after the tap, the negation of what it was before.
		getQuestionAnswer(option, !alreadyAnswered);

	}

	/**the option which is selected by the user
	 * @param clickedOption option clicked by user
	 * @param otherOption1 first unselected option
	 * @param otherOption2 second unselected option
	 * @param option value to identify the option
	 */
	private void answerQuestion2(LinearLayout clickedOption,
			LinearLayout otherOption1, LinearLayout otherOption2, int option) {
		FrameLayout chkbox = clickedOption
				.findViewById(R.id.fL_chkbox);
		ImageView imgRight = chkbox
				.findViewById(R.id.img_chkbx_right);
		boolean alreadyAnswered;
		if (imgRight.getVisibility() == View.VISIBLE) {
			alreadyAnswered = true;
		} else {
			alreadyAnswered = false;
		}

		if (alreadyAnswered) {
			chkbox.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chkbx_screen3black));
			imgRight.setVisibility(View.GONE);
		} else {
			chkbox.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chkbx_screen3blue));
			imgRight.setVisibility(View.VISIBLE);
		}

		// The other two rows are cleared whatever their state, so at most one interest stays
		// ticked.
		FrameLayout otherO1 = otherOption1
				.findViewById(R.id.fL_chkbox);
		ImageView imgOtherO1 = otherO1
				.findViewById(R.id.img_chkbx_right);

		otherO1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.chkbx_screen3black));
		imgOtherO1.setVisibility(View.GONE);

		FrameLayout otherO2 = otherOption2
				.findViewById(R.id.fL_chkbox);
		ImageView imgOtherO2 = otherO2
				.findViewById(R.id.img_chkbx_right);
		otherO2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.chkbx_screen3black));
		imgOtherO2.setVisibility(View.GONE);

		// Tapping the ticked interest again leaves none ticked and empties answer2, which
		// storeAnswer then refuses.
		getQuestionAnswer(option, !alreadyAnswered);
	}

	/**
	 *  this method will get the question and answer in required format
	 * @param option
	 *            option clicked
	 * @param selected
	 *            whether the option is now checked
	 */
	private void getQuestionAnswer(int option, boolean selected) {
		// Options 1 and 2 are the two rows of question 1 and map in opposite ways: clearing Yes
		// means No, and clearing No means Yes. Options 3 to 5 set the interest text, or empty it
		// when the row is cleared; other values change nothing.
		switch (option) {
		case 1:
			if (selected) {
				answer1 = "Yes, I have";
			} else {
				answer1 = "No, I have to learn";
			}
			break;
		case 2:
			if (selected) {
				answer1 = "No, I have to learn";
			} else {
				answer1 = "Yes, I have";
			}
			break;

		case 3:
			if (selected) {
				answer2 = "Currency Trading";
			} else {
				answer2 = "";
			}
			break;
		case 4:
			if (selected) {
				answer2 = "Commodities";
			} else {
				answer2 = "";
			}
			break;
		case 5:
			if (selected) {
				answer2 = "Stocks";
			} else {
				answer2 = "";
			}
			break;

		default:
			break;
		}
	}

	/**
	 *  method to store the answer to the local storage
	 */
	private void storeAnswer() {
		// answer1 is saved before the interest check, so it is stored even when the alert stops
		// the submission.
		LocalStorage.getInstance(this).putString(CommonUtils.KEY_QUESTION1_ANSWER, answer1);

		if (!TextUtils.isEmpty(answer2)) {
			sendData();
		} else {
			CommonUtils.showAlertDialog("Please select one interest",this, true);

		}
	}

	/**
	 * method to go to the thankyou activity
	 */
	private void goToThankuActivity() {
		Intent intent = new Intent(this, ActivityThanku.class);
		startActivity(intent);
		finish();
	}

	private void goToPhoneActivity() {
		Intent intent = new Intent(this, ActivityPhoneActivation.class);
		startActivity(intent);
		finish();
	}

	/**
	 * this method will send data to server at background
	 */
	private void sendData() {
		// Without a connection only a toast appears and the loading overlay stays hidden.
		if (CommonUtils.isNetworkConnected(this)) {
			loadingLayout.setVisibility(View.VISIBLE);
			String userId = LocalStorage.getInstance(this).getString(CommonUtils.KEY_USER_ID, "");
			String phone = LocalStorage.getInstance(this).getString(CommonUtils.KEY_PHONE_NUMBER, "");
			String data =       "phonenumber=" + URLEncoder.encode(phone) + 
								"&question1=" + URLEncoder.encode(answer1) + "&question2="
								+ URLEncoder.encode(answer2) + "&user_id=" + userId;

			url = WSUtils.SEND_DATA + data;
			// The request runs off the main thread, where Android forbids network I/O; all view
			// work is posted back to the UI thread.
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					callSendData(url);
				}
			});
			thread.start();
		} else {
			GlobalContext.showToast("You are not connected to internet");
		}

	}

	/**
	 * this method will send the answers to the server and will navigate to
	 * the thank you page if they are sent successfully
	 * @param url request url including the data
	 */
	private void callSendData(String url) {

		// Blocks this worker thread until the call returns; the overlay is then hidden whatever
		// the outcome.
		String result = WSUtils.get(url);
		showHideLoading(false);

		// A null or empty body goes straight to the generic alert.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);

				if (jsonObject != null) {
					// Only "success" equal to "true" (any case) counts. A body that is not JSON or
					// lacks a key throws JSONException, which shows the same alert as a failure.
					if (jsonObject.getString("success").equalsIgnoreCase("true")) {

						// Dialogs must be shown on the UI thread; jsonObject is effectively final,
						// so the runnable can capture it.
						this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// Shows the server's message, and only a click in this dialog
									// moves on to ActivityThanku and finishes this screen.
									CommonUtils.showAlertDialog(jsonObject.getString("message"), ActivityQuestions.this,true, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													goToThankuActivity();
												}
											}, null);
								} catch (JSONException e) {
									// A success reply without a message key ends in the generic
									// alert, with no navigation.
									e.printStackTrace();
									CommonUtils.showAlertDialog("Something went wrong, please try again later.", ActivityQuestions.this,true);
								}
							}
						});
					} else {
						this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CommonUtils.showAlertDialog("Something went wrong, please try again later.", ActivityQuestions.this,true);
							}
						});
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CommonUtils.showAlertDialog("Something went wrong, please try again later.", ActivityQuestions.this,true);
					}
				});
			}
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonUtils.showAlertDialog("Something went wrong, please try again later.", ActivityQuestions.this,true);
				}
			});

		}

	}

	/**
	 * @param show whether to show or hide loading
	 */
	private void showHideLoading(final boolean show) {
		// Posts to the UI thread because callSendData calls this from the worker thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (show) {
					loadingLayout.setVisibility(View.VISIBLE);
				} else {
					loadingLayout.setVisibility(View.GONE);
				}
			}

		});
	}

	@Override
	public void onBackPressed() {
		// Back opens the phone screen and finishes this one, the same as the top-bar icon.
		goToPhoneActivity();
	}

}
