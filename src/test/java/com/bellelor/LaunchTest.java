/*
 * Checks that the manifest's launcher opens the screen of the saved step, first with nothing saved
 * and then with step 4.
 */
package com.bellelor;

import static org.junit.Assert.assertEquals;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTheSavedStep() throws Exception {
		assertEquals(ActivityLanguage.class.getName(), Screens.launch().getComponent().getClassName());

		// Writes to the same preferences file the launcher reads, so the second launch sees step
		// 4.
		LocalStorage.getInstance(RuntimeEnvironment.getApplication()).putInt(CommonUtils.KEY_ACTIVITY, 4);
		assertEquals(ActivityQuestions.class.getName(), Screens.launch().getComponent().getClassName());
	}
}
