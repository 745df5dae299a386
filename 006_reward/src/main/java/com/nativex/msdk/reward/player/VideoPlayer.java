/*
 * Wraps one MediaPlayer for a reward video. play() prepares a URL asynchronously, and each
 * MediaPlayer callback becomes a small Runnable posted to a main-looper Handler that calls the
 * listener. onPrepared starts playback and posts PlayStartedRunnable, which starts the
 * once-a-second ticker; completion and errors remove it. A delayed task is armed when buffering
 * starts and removed when buffering ends. release() cancels both pending tasks, and after it
 * setDisplay and setSound do nothing.
 */
package com.nativex.msdk.reward.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Plays a reward video and tells its PlaybackListener on the main thread: started, a countdown
 * tick each second, completed, an error, or buffering that took too long.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
	static final long BUFFER_TIMEOUT_MS = 10000;
	final PlaybackListener playbackListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};
	private final Runnable bufferTimeout = new Runnable() {
		@Override
		public void run() {
			// Reads bufferPercent when the timeout fires, so the posted task carries the latest
			// buffering percentage rather than the one at buffering start.
			handler.post(new BufferTimeOutRunnable(VideoPlayer.this, bufferPercent));
		}
	};
	private MediaPlayer mediaPlayer;
	private boolean prepared;
	private int bufferPercent;

	VideoPlayer(PlaybackListener playbackListener) {
		this.playbackListener = playbackListener;
	}

	void play(String url) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			mediaPlayer.setDataSource(url);
			// Returns at once, and onPrepared or onError arrives later; an exception from here or
			// from setDataSource becomes a posted error with its message.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			handler.post(new PlayErrorRunnable(this, "set data source failed: " + e.getMessage()));
		}
	}

	void setDisplay(SurfaceHolder holder) {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	void setSound(boolean on) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(on ? 1f : 0f, on ? 1f : 0f);
		}
	}

	void release() {
		// Cancelling first keeps a pending tick or timeout from reaching the player after it is
		// released.
		handler.removeCallbacks(ticker);
		handler.removeCallbacks(bufferTimeout);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Starts the countdown ticks.
	 */
	static void startCountDown(VideoPlayer player) {
		player.handler.post(player.ticker);
	}

	private void tick() {
		if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
			handler.post(new CountDownRunnable(this, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
			// The tick reschedules itself only while prepared and playing, so once playback stops
			// no further tick is posted.
			handler.postDelayed(ticker, 1000);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		handler.post(new PlayStartedRunnable(this));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(ticker);
		handler.post(new PlayCompletedRunnable(this, mp.getCurrentPosition()));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		handler.removeCallbacks(ticker);
		handler.post(new PlayErrorRunnable(this, "play error " + what + "," + extra));
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			// Fires ten seconds after buffering starts unless BUFFERING_END removes it first.
			handler.postDelayed(bufferTimeout, BUFFER_TIMEOUT_MS);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			handler.removeCallbacks(bufferTimeout);
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}
}
