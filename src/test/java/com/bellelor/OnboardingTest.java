/*
 * Robolectric tests of the language, sign-up, phone and survey screens. Before each test a local
 * WebServiceStub HTTP server starts on a free loopback port, and WSUtils.SIGN_UP and SEND_DATA are
 * pointed at it. Screens call the server on a worker thread, so tests wait with awaitUi until the
 * answer reaches the main looper. Dialogs and toasts are read back through Robolectric shadows,
 * and saved values through LocalStorage.
 */
package com.bellelor;

import static com.bellelor.Screens.awaitUi;
import static com.bellelor.Screens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;
import com.bellelor.extras.WSUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceStub;

/** Language, sign-up, phone number and survey screens, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

	private WebServiceStub server;
	private LocalStorage storage;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which port() reads back to build the
		// addresses.
		server = new WebServiceStub(0);
		String address = "http://127.0.0.1:" + server.port() + WebServiceStub.PATH;
		// The static fields are overwritten so that screens built later call this test's server.
		// The trailing ? lets the screens append their query pairs.
		WSUtils.SIGN_UP = address + "signup?";
		WSUtils.SEND_DATA = address + "senddata?";
		storage = LocalStorage.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Takes the next started intent off the queue, so a second call sees the one after it; it
	 * throws if nothing was started.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void languageAndAgeDecideContinue() {
		ActivityLanguage activity = open(ActivityLanguage.class);
		LinearLayout age = activity.findViewById(R.id.ll_age_validation);
		// The tick is the first child of the frame that is the row's second child; its visibility
		// shows the age box state.
		View tick = ((FrameLayout) age.getChildAt(1)).getChildAt(0);

		// Picking the third language relabels the screen in French before anything is saved.
		click(activity, R.id.txt_lang_3);
		assertEquals("Continuer", ((TextView) activity.findViewById(R.id.btn_continue)).getText().toString());
		assertEquals("J'ai plus de 18 ans", ((TextView) age.getChildAt(0)).getText().toString());

		// After one tap the tick is hidden, so Continue is refused: no language is saved and no
		// screen starts.
		click(activity, R.id.ll_age_validation);
		assertEquals(View.GONE, tick.getVisibility());
		click(activity, R.id.btn_continue);
		assertEquals("Age should be over 18", dialogText());
		assertNull(storage.getString(CommonUtils.KEY_SELECTED_LANGUAGE, null));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A second tap shows the tick again; Continue then saves the language code and opens
		// sign-up.
		click(activity, R.id.ll_age_validation);
		assertEquals(View.VISIBLE, tick.getVisibility());
		click(activity, R.id.btn_continue);
		assertEquals("fr", storage.getString(CommonUtils.KEY_SELECTED_LANGUAGE, null));
		assertEquals(ActivityLogin.class.getName(), started(activity));
	}

	@Test
	public void signUpSavesTheServersUserId() throws Exception {
		ActivityLogin activity = open(ActivityLogin.class);
		// With both fields empty, the name check comes last in validateSignUp and so sets the
		// message.
		click(activity, R.id.btn_continue);
		assertEquals("Please enter name", dialogText());

		type(activity, R.id.edt_name, "Ann Lee");
		type(activity, R.id.edt_email, "ann@example.com");
		click(activity, R.id.btn_continue);
		// The looper is pumped until the worker's answer queues the next screen; peek leaves that
		// intent for started().
		awaitUi(() -> shadowOf(activity).peekNextStartedActivity() != null);

		assertEquals(ActivityPhoneActivation.class.getName(), started(activity));
		// The server reuses the id of a known e-mail, so signing up again with that address gives
		// the id that must have been saved.
		String sameEmail = WSUtils.get(WSUtils.SIGN_UP + "name=Ann&email=ann%40example.com");
		assertEquals(new JSONObject(sameEmail).getString("user_id"), storage.getString(CommonUtils.KEY_USER_ID, null));
	}

	@Test
	public void signUpRefusesBadEmailFailedCallAndOffline() throws Exception {
		ActivityLogin activity = open(ActivityLogin.class);
		type(activity, R.id.edt_name, "Ann");
		type(activity, R.id.edt_email, "ann@");
		click(activity, R.id.btn_continue);
		assertEquals("Please enter correct email", dialogText());

		// With the server stopped the test waits for a second dialog, expects the generic alert,
		// and expects no user id to be saved.
		server.stop();
		type(activity, R.id.edt_email, "ann@example.com");
		click(activity, R.id.btn_continue);
		awaitUi(() -> ShadowDialog.getShownDialogs().size() == 2);
		assertEquals("Something went wrong, please try again later.", dialogText());
		assertNull(storage.getString(CommonUtils.KEY_USER_ID, null));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes isNetworkConnected false, so signUp shows a toast and
		// starts no thread.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(activity, R.id.btn_continue);
		assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneNumberIsCheckedAndJoined() {
		ActivityPhoneActivation activity = open(ActivityPhoneActivation.class);
		// No country code yet, so that check fires first.
		type(activity, R.id.edt_phone_no, "98765 ");
		click(activity, R.id.btn_continue);
		assertEquals("Please enter country code", dialogText());

		type(activity, R.id.edt_country_code, " 91");
		type(activity, R.id.edt_phone_no, "98a65");
		click(activity, R.id.btn_continue);
		assertEquals("Please enter correct phone number", dialogText());

		// Trimmed, " 91" and "98765 " join to 9198765.
		type(activity, R.id.edt_phone_no, "98765 ");
		click(activity, R.id.btn_continue);
		assertEquals("9198765", storage.getString(CommonUtils.KEY_PHONE_NUMBER, null));
		assertEquals(ActivityQuestions.class.getName(), started(activity));

		click(activity, R.id.img_topbar_back);
		assertEquals(ActivityLogin.class.getName(), started(activity));
	}

	@Test
	public void phoneRuleTakesSeparators() {
		// Parentheses, dashes, dots and inner spaces all pass Patterns.PHONE once the outer spaces
		// are trimmed.
		assertTrue(CommonUtils.isValidPhone(" (91) 98-765.43 "));
	}

	@Test
	public void surveyIsSentAndThanked() throws Exception {
		// Signs the user up on the server first, so senddata knows the id and can answer by name.
		String signUp = WSUtils.get(WSUtils.SIGN_UP + "name=Ann&email=ann%40example.com");
		storage.putString(CommonUtils.KEY_USER_ID, new JSONObject(signUp).getString("user_id"));
		storage.putString(CommonUtils.KEY_PHONE_NUMBER, "9198765");
		ActivityQuestions activity = open(ActivityQuestions.class);

		// ll_no answers the first question and ll_commodities the second; the dialog shows the
		// server's reply text.
		click(activity, R.id.ll_no);
		click(activity, R.id.ll_commodities);
		click(activity, R.id.btn_next);
		awaitUi(() -> ShadowDialog.getLatestDialog() != null);

		assertEquals("No, I have to learn", storage.getString(CommonUtils.KEY_QUESTION1_ANSWER, null));
		assertEquals("Thank you, Ann. We will call 9198765 about Commodities (No, I have to learn).", dialogText());
		// Tapping the dialog's OK opens the thank-you screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(ActivityThanku.class.getName(), started(activity));
	}

	@Test
	public void surveyRefusesNoInterestAndUnknownUser() throws Exception {
		// No user id is saved here, so the server finds no name for what is sent and answers
		// failure.
		storage.putString(CommonUtils.KEY_PHONE_NUMBER, "9198765");
		ActivityQuestions activity = open(ActivityQuestions.class);
		// Answering only the first question leaves no interest chosen, so Next is refused before
		// any call.
		click(activity, R.id.ll_currency_trading);
		click(activity, R.id.btn_next);
		assertEquals("Please select one interest", dialogText());

		click(activity, R.id.ll_stocks);
		click(activity, R.id.btn_next);
		// The refusal was the first dialog; the server's failure shows as the second.
		awaitUi(() -> ShadowDialog.getShownDialogs().size() == 2);
		assertEquals("Something went wrong, please try again later.", dialogText());
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(activity, R.id.img_topbar_back);
		assertEquals(ActivityPhoneActivation.class.getName(), started(activity));
	}
}
