package com.nativex.msdk.playercommon;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * The common video player: plays a URL with MediaPlayer and tells two listeners on the main
 * thread, g (set with setPlayerListener) and h (given with the video).
 */
public class a implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
  boolean b;
  PlayerListener g;
  PlayerListener h;
  MediaPlayer l;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable progressTask = new Runnable() {
    @Override
    public void run() {
      progress();
    }
  };
  private View loadingView;
  private SurfaceHolder display;
  private boolean mute;

  public void setPlayerListener(PlayerListener listener) {
    g = listener;
  }

  public void initParameter(String url, View loadingView, PlayerListener listener) {
    this.loadingView = loadingView;
    h = listener;
  }

  public void play(String url, int type) {
    if (l != null) {
      l.release();
    }
    b = false;
    l = new MediaPlayer();
    l.setOnPreparedListener(this);
    l.setOnCompletionListener(this);
    l.setOnErrorListener(this);
    try {
      l.setDataSource(url);
      if (display != null) {
        l.setDisplay(display);
      }
      setLoading(true);
      l.prepareAsync();
    } catch (Exception e) {
      handler.post(new a$10(this, String.valueOf(e.getMessage())));
    }
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    b = true;
    setLoading(false);
    setVolume();
    mp.start();
    handler.post(new a$8(this, mp.getDuration()));
    handler.post(progressTask);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    access$1200(this);
    handler.post(new a$11(this));
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    access$1200(this);
    setLoading(false);
    handler.post(new a$9(this, "play error " + what + "," + extra));
    return true;
  }

  private void progress() {
    if (b && l != null && l.isPlaying()) {
      handler.post(new a$7(this, l.getCurrentPosition(), l.getDuration()));
      handler.postDelayed(progressTask, 1000);
    }
  }

  private void setLoading(boolean show) {
    if (loadingView != null) {
      loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  private void setVolume() {
    if (l != null) {
      l.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }
  }

  public void pause() {
    if (b && l.isPlaying()) {
      l.pause();
    }
  }

  public void start() {
    if (b && !l.isPlaying()) {
      l.start();
      handler.post(progressTask);
    }
  }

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

  public void release() {
    handler.post(new a$3(this));
  }

  public int getCurPosition() {
    return b ? l.getCurrentPosition() : 0;
  }

  public void setDisplay(SurfaceHolder holder) {
    display = holder;
    if (l != null) {
      l.setDisplay(holder);
    }
  }

  static void access$1200(a player) {
    player.handler.removeCallbacks(player.progressTask);
  }

  static void access$1300(a player) {
    player.l = null;
  }
}
