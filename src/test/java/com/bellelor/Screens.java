package com.bellelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests and StartApp share: the phone launcher's part, and waiting for worker threads. */
final class Screens {

	/** Starts the manifest's launcher activity as a phone's launcher does; returns what it opens. */
	static Intent launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName())
				.asSubclass(Activity.class);
		return shadowOf(Robolectric.buildActivity(launcher, start).create().get()).getNextStartedActivity();
	}

	/** Runs the main looper until the worker thread's answer has shown, ten seconds at most. */
	static void awaitUi(BooleanSupplier shown) throws InterruptedException {
		for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_message)).getText().toString();
	}
}
