/*
 * Thank-you screen after the survey; it records the same step value, 6, as the course list, and
 * its button opens that list.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;

public class ActivityThanku extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thanku);
		initialSetUp();
	}
	
	private void initialSetUp() {
		LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 6);
	}
	
	public void goToSelectCourseActivity(View v) {
		Intent intent = new Intent(this, ActivitySelectCourse.class);
		// NEW_TASK with CLEAR_TASK empties the task first, so the course list becomes its only
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
