/*
 * onCreate reads the campaign from the Intent and builds the layout in code. It then starts the
 * icon and cover loads, saves the campaign on a separate thread and plays the video. Player
 * callbacks update the cover and the countdown. A play error or buffer timeout stores a message on
 * these fields and starts ErrorReportThread, which reads them to send the report.
 */
package com.nativex.msdk.reward.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.msdk.base.common.image.ImageLoader;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.reward.view.SoundImageView;

/**
 * Plays a reward campaign's video with its icon, cover, countdown and a sound toggle; a video
 * that fails is reported.
 */
public class MVRewardVideoActivity extends Activity implements PlaybackListener {
	public static final String INTENT_UNIT_ID = "unit_id";
	public static final String INTENT_CAMPAIGN = "campaign";
	String unitId;
	String campaignId;
	String videoUrl;
	String requestId;
	/**
	 * Set by onPlayError. Once set, later buffer timeouts still report this message instead of
	 * their own.
	 */
	String reportMessage;
	String fallbackReportMessage;
	ImageView iconImageView;
	ImageView coverImageView;
	Bitmap iconBitmap;
	Bitmap coverBitmap;
	TextView countDownView;
	SoundImageView soundView;
	VideoPlayer videoPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If there is no campaign, the activity finishes before any view or player exists, which
		// is why onDestroy checks videoPlayer for null.
		CampaignEx campaign = (CampaignEx) getIntent().getSerializableExtra(INTENT_CAMPAIGN);
		if (campaign == null) {
			finish();
			return;
		}
		unitId = getIntent().getStringExtra(INTENT_UNIT_ID);
		campaignId = campaign.getId();
		videoUrl = campaign.getVideoUrl();
		requestId = campaign.getRequestId();

		// The views are stacked in the frame: the video surface at the bottom, the cover over it,
		// then the bar.
		FrameLayout root = new FrameLayout(this);
		SurfaceView surface = new SurfaceView(this);
		root.addView(surface);
		coverImageView = new ImageView(this);
		root.addView(coverImageView);
		LinearLayout bar = new LinearLayout(this);
		iconImageView = new ImageView(this);
		bar.addView(iconImageView, 96, 96);
		countDownView = new TextView(this);
		bar.addView(countDownView);
		soundView = new SoundImageView(this);
		soundView.setSoundStatus(true);
		soundView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is flipped first, and the new value is then passed to the player.
				soundView.setSoundStatus(!soundView.getStatus());
				videoPlayer.setSound(soundView.getStatus());
			}
		});
		bar.addView(soundView, 96, 96);
		TextView close = new TextView(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(close);
		root.addView(bar);
		setContentView(root);

		// These loads are asynchronous. Each listener stores its bitmap and sets it on a view
		// created above.
		ImageLoader.getInstance().load(campaign.getIconUrl(), new IconLoadListener(this));
		ImageLoader.getInstance().load(campaign.getImageUrl(), new CoverLoadListener(this));
		new Thread(new SaveCampaignRunnable(this, campaign)).start();
		videoPlayer = new VideoPlayer(this);
		// The surface may be created after play() starts, so its holder reaches the player through
		// this callback.
		surface.getHolder().addCallback(new Display());
		videoPlayer.play(videoUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoPlayer != null) {
			videoPlayer.release();
		}
	}

	@Override
	public void onPlayStarted() {
		coverImageView.setVisibility(View.GONE);
	}

	@Override
	public void onPlayCompleted(int currentPosition) {
		// When playback finishes, the countdown is set to 0 and the cover is shown again.
		countDownView.setText("0");
		coverImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlayError(String msg) {
		reportMessage = msg;
		new ErrorReportThread(this).start();
	}

	@Override
	public void onPlayTimeCountDown(int offset, int duration) {
		// For example, duration 30000 and offset 12500 give 17500 / 1000 = 17. An offset past the
		// duration gives 0.
		countDownView.setText(String.valueOf(Math.max(0, duration - offset) / 1000));
	}

	@Override
	public void onBufferTimeOut(int bufferPercent) {
		// For example, 40 gives "buffer timeout at 40%". Each call starts a new report thread.
		fallbackReportMessage = "buffer timeout at " + bufferPercent + "%";
		new ErrorReportThread(this).start();
	}

	private final class Display implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			videoPlayer.setDisplay(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the display stops the player from drawing to a surface that is gone.
			videoPlayer.setDisplay(null);
		}
	}
}
