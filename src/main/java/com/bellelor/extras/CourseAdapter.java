/*
 * Feeds Course items into the row_course layout and sets each row's text to the course name in
 * place of the item's toString.
 */
package com.bellelor.extras;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellelor.R;

import java.util.ArrayList;

/**
 * Shows each course's name in a row of the course list.
 */
public class CourseAdapter extends ArrayAdapter<Course> {

	public CourseAdapter(Context context, ArrayList<Course> courseList) {
		super(context, R.layout.row_course, courseList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses the row; without a text field id it needs the
		// layout's root to be a TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getCourseName());
		return row;
	}
}
