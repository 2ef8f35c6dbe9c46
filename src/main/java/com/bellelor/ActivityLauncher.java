/*
 * Reads the step saved under KEY_ACTIVITY, opens that step's screen and finishes itself, so Back
 * from the opened screen does not come back here.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;

/**
 * The app's start. Opens the screen of the step saved under KEY_ACTIVITY, then finishes.
 */
public class ActivityLauncher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Class<?> screen;
		switch (LocalStorage.getInstance(this).getInt(CommonUtils.KEY_ACTIVITY, 1)) {
		case 2:
			screen = ActivityLogin.class;
			break;
		case 3:
			screen = ActivityPhoneActivation.class;
			break;
		case 4:
			screen = ActivityQuestions.class;
			break;
		case 6:
			screen = ActivitySelectCourse.class;
			break;

		// Step 1, step 5, a missing value (which reads as 1) and any other number all open the
		// language screen.
		default:
			screen = ActivityLanguage.class;
			break;
		}
		startActivity(new Intent(this, screen));
		finish();
	}
}
