/*
 * play() creates a new MediaPlayer and prepares it asynchronously. onPrepared then starts
 * playback, posts the started callback and begins a progress loop that reposts itself every 1000
 * ms while the video plays. Completion and errors stop that loop and post their callbacks. The
 * prepared flag gates pause, start and getCurPosition. The mute and display settings are
 * remembered, so they still apply when set before a player exists.
 */
package com.nativex.msdk.playercommon;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * The common video player: plays a URL with MediaPlayer and tells two listeners on the main
 * thread, playerListener (set with setPlayerListener) and videoListener (given with the video).
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
  /**
   * Set only in onPrepared and cleared by play and release. Callers check it before touching
   * mediaPlayer.
   */
  boolean prepared;
  PlayerListener playerListener;
  PlayerListener videoListener;
  MediaPlayer mediaPlayer;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * There is one shared instance, so stopProgress can cancel the loop with removeCallbacks.
   */
  private final Runnable progressTask = new Runnable() {
    @Override
    public void run() {
      progress();
    }
  };
  private View loadingView;
  private SurfaceHolder display;
  /**
   * Kept so that the volume chosen before prepare is applied in onPrepared.
   */
  private boolean mute;

  public void setPlayerListener(PlayerListener listener) {
    playerListener = listener;
  }

  public void initParameter(String url, View loadingView, PlayerListener listener) {
    this.loadingView = loadingView;
    videoListener = listener;
  }

  /**
   * Any previous player is released first, so only one exists at a time. If setDataSource throws,
   * the loading view is never shown, and the error goes to videoListener only.
   */
  public void play(String url, int type) {
    if (mediaPlayer != null) {
      mediaPlayer.release();
    }
    prepared = false;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnErrorListener(this);
    try {
      mediaPlayer.setDataSource(url);
      if (display != null) {
        mediaPlayer.setDisplay(display);
      }
      setLoading(true);
      mediaPlayer.prepareAsync();
    } catch (Exception e) {
      handler.post(new PlayerDataSourceErrorRunnable(this, String.valueOf(e.getMessage())));
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    prepared = true;
    setLoading(false);
    setVolume();
    mp.start();
    // The duration is read once, at prepare time, and passed to both listeners.
    handler.post(new PlayerStartedRunnable(this, mp.getDuration()));
    handler.post(progressTask);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    stopProgress(this);
    handler.post(new PlayerCompletedRunnable(this));
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    stopProgress(this);
    setLoading(false);
    handler.post(new PlayerErrorRunnable(this, "play error " + what + "," + extra));
    // Returning true marks the error handled, so MediaPlayer does not call onCompletion after it.
    return true;
  }

  private void progress() {
    // The loop ends by itself once playback pauses or finishes, and start() posts it again.
    if (prepared && mediaPlayer != null && mediaPlayer.isPlaying()) {
      handler.post(new PlayerProgressRunnable(this, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
      handler.postDelayed(progressTask, 1000);
    }
  }

  private void setLoading(boolean show) {
    if (loadingView != null) {
      loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  private void setVolume() {
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }
  }

  public void pause() {
    // Before prepare, this does nothing.
    if (prepared && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }

  public void start() {
    if (prepared && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
      handler.post(progressTask);
    }
  }

  /**
   * The interval is a delay in milliseconds. The prepared check in start() happens only when the
   * delay ends.
   */
  public void startWithInterval(int interval) {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        start();
      }
    }, interval);
  }

  public void openSound() {
    mute = false;
    setVolume();
  }

  public void closeSound() {
    mute = true;
    setVolume();
  }

  /**
   * Release is posted, so it runs later on the main thread, after work already queued there.
   */
  public void release() {
    handler.post(new PlayerReleaseRunnable(this));
  }

  /**
   * Returns 0 until the player is prepared and again after release.
   */
  public int getCurPosition() {
    return prepared ? mediaPlayer.getCurrentPosition() : 0;
  }

  public void setDisplay(SurfaceHolder holder) {
    display = holder;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  static void stopProgress(VideoPlayer player) {
    player.handler.removeCallbacks(player.progressTask);
  }

  static void clearMediaPlayer(VideoPlayer player) {
    player.mediaPlayer = null;
  }
}
