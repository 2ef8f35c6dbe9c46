/*
 * Mutable holder of one course's display name and video address; both stay null until their
 * setters run.
 */
package com.bellelor.extras;

/**
 * One training video of the course list.
 */
public class Course {

	private String courseName;
	private String videoUrl;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
