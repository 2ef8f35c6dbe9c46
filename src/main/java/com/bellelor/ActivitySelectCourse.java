/*
 * Shows a fixed list of six training courses and plays the video of the tapped one. setTheAdapter
 * fills courseList through getData and hands that same list to CourseAdapter, so a row's position
 * indexes straight into courseList. The screen records itself as step 6.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.Course;
import com.bellelor.extras.CourseAdapter;
import com.bellelor.extras.LocalStorage;

import java.util.ArrayList;

public class ActivitySelectCourse extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView lvSelectCourse;
	private ArrayList<Course> courseList;
	private CourseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_course);
		initialSetUp();
	}
	
	private void initialSetUp() {
		LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 6);
		
		setReferences();
		setClickEvents();
		setTheAdapter();
	}

	private void setReferences(){
		lvSelectCourse = findViewById(R.id.listview);
	}
	
	private void setClickEvents() {
		lvSelectCourse.setOnItemClickListener(this);
	}
	
	private void setTheAdapter(){
		courseList = new ArrayList<Course>();
		getData();
		adapter = new CourseAdapter(this, courseList);
		lvSelectCourse.setAdapter(adapter);
	}
	
	private void getData(){		
		// A new Course is created for each entry so the list items share no object; names come
		// from string resources and follow the current locale.
		Course course = new Course();
		course.setCourseName(this.getString(R.string.course1));
		course.setVideoUrl("http://training-host.example/videos/m1_select_an_asset_to_trade.3gp");
		courseList.add(course);

		course = new Course();
		course.setCourseName(this.getString(R.string.course2));
		course.setVideoUrl("http://training-host.example/videos/m2_How_to_choose_an_expiry_time.3gp");
		courseList.add(course);
		
		course = new Course();
		course.setCourseName(this.getString(R.string.course3));
		course.setVideoUrl("http://training-host.example/videos/m3_how_to_place_a_trade.3gp");
		courseList.add(course);
		
		course = new Course();
		course.setCourseName(this.getString(R.string.course4));
		course.setVideoUrl("http://training-host.example/videos/m4_my_positions_and_extra_features.3gp");
		courseList.add(course);
		
		course = new Course();
		course.setCourseName(this.getString(R.string.course5));
		course.setVideoUrl("http://training-host.example/videos/m5_how_to_manage_bonuses.3gp");
		courseList.add(course);
		
		course = new Course();
		course.setCourseName(this.getString(R.string.course6));
		course.setVideoUrl("http://training-host.example/videos/m6_strategix.3gp");
		courseList.add(course);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Playback needs a connection; without one only a toast appears and nothing starts.
		if (CommonUtils.isNetworkConnected(this)) {
			Intent intent = new Intent(this, VideoPlayActivity.class);
			// VideoPlayActivity gets the video address under the extra key "data"; this screen is
			// not finished, so it stays on the back stack.
			intent.putExtra("data", courseList.get(position).getVideoUrl());
			startActivity(intent);
		} else {
			GlobalContext.showToast("You are not connected to internet");
		}

	}

}
