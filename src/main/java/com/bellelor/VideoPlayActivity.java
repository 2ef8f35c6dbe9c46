/*
 * Plays a video whose URL arrives as the "data" string extra of the starting intent, using a
 * CustomVideoView paired with a controller whose controls stay on screen. A progress bar is shown
 * while the video prepares. Once preparation finishes, the bar is hidden and playback starts.
 * Playback is stopped when the activity is destroyed.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.bellelor.extras.CustomVideoView;

public class VideoPlayActivity extends Activity {
	CustomVideoView video;
	String mVideoUrl = "";
	MyMediaController mediaController;
	ProgressBar progressBar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		mediaController = new MyMediaController(this);
		video = findViewById(R.id.playvideo);
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mediaController.setMediaPlayer(video);
		video.setMediaController(mediaController);
		video.requestFocus();
		
		// With no extras, no URI is ever set on the view, so nothing prepares and the progress bar
		// stays visible.
		if(getIntent().getExtras() != null){
			mVideoUrl = getIntent().getExtras().getString("data");
			video.setVideoURI(Uri.parse(mVideoUrl));
		}
		
		// Playback starts only when preparation completes, which is also when the loading bar is
		// hidden.
		video.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				progressBar.setVisibility(View.GONE);
				video.start();
			}
		});
		video.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaPlayer) {
			}
		});
	}
	
	/**Destroy media Player */
@Override
protected void onDestroy() {
super.onDestroy();
try{
	if(mediaController != null){
		// Stopping playback on destroy releases the video; any exception raised here is only
		// logged.
		video.stopPlayback();
		}
}catch(Exception ex){
	ex.printStackTrace();
}
}
	public class MyMediaController extends MediaController {

		public MyMediaController(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyMediaController(Context context, boolean useFastForward) {
			super(context, useFastForward);
		}

		public MyMediaController(Context context) {
			super(context);
		}

		/**
		 * Ignores the requested timeout and always passes 0, which MediaController treats as
		 * showing the controls until they are hidden explicitly.
		 */
		public void show(int timeout) {
			super.show(0); //  0 set constant display
		}
	}
}
