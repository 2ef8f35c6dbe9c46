package com.bellelor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric from the manifest's launcher and prints the screen it opens.
 * Not part of the test run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Intent opened = Screens.launch();
		Class<? extends android.app.Activity> screen = Class.forName(opened.getComponent().getClassName())
				.asSubclass(android.app.Activity.class);
		Robolectric.buildActivity(screen, opened).setup();
		System.out.println("The app opened " + screen.getSimpleName());
	}
}
