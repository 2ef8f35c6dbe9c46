/*
 * Robolectric tests of the thank-you screen, the course list and the video player. Each test
 * builds its activity through the full lifecycle. It then reads the intents that activity starts
 * from its shadow. The course test also covers a tap made while offline.
 */
package com.bellelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellelor.extras.Course;
import com.bellelor.extras.CustomVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Thank-you screen, course list and video player. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

	@Test
	public void thankYouButtonOpensCoursesInNewTask() {
		ActivityThanku activity = Robolectric.buildActivity(ActivityThanku.class).setup().get();
		// The content frame's first child is the layout root; its second child is taken as the
		// button that leads on.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		screen.getChildAt(1).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivitySelectCourse.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tappedCoursePlaysItsVideoWhenOnline() {
		ActivitySelectCourse activity = Robolectric.buildActivity(ActivitySelectCourse.class).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("How to place a trade", ((Course) list.getAdapter().getItem(2)).getCourseName());

		// Position 2 with id 2 picks the third row, the course checked just above; no row view is
		// passed.
		list.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://training-host.example/videos/m3_how_to_place_a_trade.3gp", started.getStringExtra("data"));

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the same tap must start nothing and leave the offline toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		list.performItemClick(null, 2, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoStartsOncePrepared() {
		String url = "http://training-host.example/videos/m6_strategix.3gp";
		Intent intent = new Intent().putExtra("data", url);
		VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		CustomVideoView video = activity.findViewById(R.id.playvideo);
		View progress = activity.findViewById(R.id.progressBar);
		assertEquals(url, shadowOf(video).getVideoURIString());
		assertEquals(View.VISIBLE, progress.getVisibility());

		// The test fires the registered prepared listener by hand: before it the spinner shows,
		// after it the spinner hides and the view plays.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(video.isPlaying());
	}
}
