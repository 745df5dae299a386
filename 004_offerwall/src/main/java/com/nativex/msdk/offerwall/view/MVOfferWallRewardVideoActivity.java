/*
 * onCreate reads the campaign and the dialog texts from the intent, then builds the player, a
 * sound toggle and a close control in code. It starts playback at 0 when the campaign's video URL
 * initialises. The player's pause, resume and release follow the activity's lifecycle.
 * onPlayCompleted sets isReadyPlayFinish, after which CloseClickListener finishes at once instead
 * of calling showExitDialog.
 */
package com.nativex.msdk.offerwall.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.playercommon.PlayerListener;

/**
 * Plays an offer's video from the offer wall, with a sound toggle and a close button that asks
 * first, when the wall was opened so, while the video hasn't played through.
 */
public class MVOfferWallRewardVideoActivity extends Activity implements PlayerListener {
	/**
	 * Read from the isOpenDialog extra, false when absent; CloseClickListener shows the dialog
	 * only when this is set.
	 */
	boolean isOpenDialog;
	/**
	 * False until the player reports completion; never reset.
	 */
	boolean isReadyPlayFinish;
	OfferWallPlayerView videoPlayer;
	SoundImageView soundButton;
	Dialog exitDialog;
	private String warnMsg;
	private String closeText;
	private String cancelText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no campaign extra nothing plays, though the screen is still built.
		CampaignEx campaign = (CampaignEx) getIntent().getSerializableExtra("campaign");
		isOpenDialog = getIntent().getBooleanExtra("isOpenDialog", false);
		warnMsg = getIntent().getStringExtra("warn_msg");
		closeText = getIntent().getStringExtra("close_text");
		cancelText = getIntent().getStringExtra("cancel_text");
		FrameLayout root = new FrameLayout(this);
		videoPlayer = new OfferWallPlayerView(this);
		root.addView(videoPlayer);
		LinearLayout bar = new LinearLayout(this);
		soundButton = new SoundImageView(this);
		// Sound starts on.
		soundButton.setSoundStatus(true);
		soundButton.setOnClickListener(new SoundClickListener(this));
		// 96 by 96 pixels, not scaled for screen density.
		bar.addView(soundButton, 96, 96);
		TextView close = new TextView(this);
		close.setText("Close");
		close.setOnClickListener(new CloseClickListener(this));
		bar.addView(close);
		root.addView(bar);
		setContentView(root);
		// initVFPData must accept the URL before playVideo is called, with this activity as the
		// player listener.
		if (campaign != null && videoPlayer.initVFPData(campaign.getVideoUrl(), this)) {
			videoPlayer.playVideo(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoPlayer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoPlayer.release();
	}

	void showExitDialog() {
		// Builds a new dialog on each call; null texts from the intent fall back to the built-in
		// English strings.
		exitDialog = new Dialog(this);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText(warnMsg != null ? warnMsg : "Leave now and you get no reward.");
		content.addView(message);
		Button stop = new Button(this);
		stop.setText(closeText != null ? closeText : "Close");
		stop.setOnClickListener(new ExitConfirmClickListener(this));
		content.addView(stop);
		Button resume = new Button(this);
		resume.setText(cancelText != null ? cancelText : "Resume");
		resume.setOnClickListener(new ResumeClickListener(this));
		content.addView(resume);
		exitDialog.setContentView(content);
		exitDialog.show();
	}

	@Override
	public void onPlayCompleted() {
		isReadyPlayFinish = true;
	}

	/**
	 * The remaining player events are ignored.
	 */
	@Override
	public void onPlayStarted(int duration) {
	}

	@Override
	public void onPlayError(String message) {
	}

	@Override
	public void onPlayProgress(int position, int duration) {
	}

	@Override
	public void onPlaySetDataSourceError(String message) {
	}

	@Override
	public void onBufferTimeOut(int timeout) {
	}
}
