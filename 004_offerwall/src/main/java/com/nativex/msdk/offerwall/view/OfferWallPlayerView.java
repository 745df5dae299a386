/*
 * Shows a video inside a view inflated from a layout that holds a video container and a loading
 * panel. It adds a SurfaceView to the container and forwards playback calls to a VideoPlayer,
 * which also reports back to this view as its listener. Callers must pass a non-empty URL to
 * initVFPData before playVideo, or playVideo only logs and returns. Three flags decide whether
 * onResume and surfaceChanged restart playback: firstStart, surfaceLost and playCompleted, set by
 * the surface callback and onPlayCompleted.
 */
package com.nativex.msdk.offerwall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.base.utils.ResourceUtil;
import com.nativex.msdk.playercommon.PlayerListener;

public class OfferWallPlayerView extends LinearLayout implements PlayerListener {
    public static final String TAG = "OfferWallPlayerView";
    public static final long INTERVAL_TIME_GONE_DUR_VIEW = 3000L;
    private com.nativex.msdk.playercommon.VideoPlayer player;
    private String videoUrl;
    private LinearLayout surfaceContainer;
    private LinearLayout loadingView;
    /**
     * Set only by a successful initVFPData; playVideo refuses to play while it is false.
     */
    private boolean vfpReady = false;
    private SurfaceHolder surfaceHolder;
    /**
     * Stays true until the first surfaceCreated, so onResume cannot start the player before any
     * surface has existed.
     */
    private boolean firstStart = true;
    /**
     * True from surfaceDestroyed until the next surfaceChanged, which uses it to decide whether to
     * restart playback.
     */
    private boolean surfaceLost = false;
    /**
     * Set by onPlayCompleted and never cleared in this class, so after playback ends neither
     * onResume nor surfaceChanged restarts it.
     */
    private boolean playCompleted = false;

    public OfferWallPlayerView(Context context) {
        super(context);
        initView();
    }

    public OfferWallPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(ResourceUtil.getInstance(OfferWallPlayerView.this.getContext()).getLayoutId("nativex_offerwall_player_view"), null);
            if (view != null) {
                // 视频层
                surfaceContainer = (LinearLayout) view.findViewById(ResourceUtil.getInstance(OfferWallPlayerView.this.getContext()).getViewId("nativex_offerwall_ll_sur_container"));
                // loading层
                loadingView = (LinearLayout) view.findViewById(ResourceUtil.getInstance(OfferWallPlayerView.this.getContext()).getViewId("nativex_offerwall_ll_loading"));
                // Must run after surfaceContainer is looked up, because the SurfaceView is added
                // to it.
                addSurfaceView();
                OfferWallPlayerView.this.addView(view);
            }
            // The player is created even when inflation returned null, so playback calls still
            // reach it although nothing is displayed.
            player = new com.nativex.msdk.playercommon.VideoPlayer();
            player.setPlayerListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addSurfaceView() {
        try {
            LogUtil.d(TAG, "addSurfaceView");
            SurfaceView sur = new SurfaceView(getContext());
            surfaceHolder = sur.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.setKeepScreenOn(true);
            // The callback attaches the surface to the player once it exists and pauses or
            // restarts playback when the surface is lost or restored.
            surfaceHolder.addCallback(new OfferWallSurfaceCallback());
            surfaceContainer.addView(sur);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeSurface() {
        try {
            LogUtil.d(TAG, "removeSurface");
            // Removing the SurfaceView destroys its surface, which runs surfaceDestroyed:
            // surfaceLost is set and the player is paused.
            surfaceContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and leaves vfpReady unchanged for a null or empty URL. Otherwise it stores the
     * URL and hands it to the player together with the loading panel and the given listener.
     */
    public boolean initVFPData(String playUrl, PlayerListener listener) {
        if (TextUtils.isEmpty(playUrl)) {
            LogUtil.d(TAG, "playUrl==null");
            return false;
        }
        this.videoUrl = playUrl;
        player.initParameter(this.videoUrl, loadingView, listener);
        vfpReady = true;
        return true;
    }

    public void playVideo(int type) {
        if (player == null) {
            LogUtil.d(TAG, "player init error 播放失败");
            return;
        }
        if (!vfpReady) {
            LogUtil.d(TAG, "vfp init failed 播放失败");
            return;
        }
        // The type value is passed to the player unchanged; its meaning is not defined in this
        // class.
        player.play(this.videoUrl, type);
    }

    public void pause() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(int topViewGoneIntervalTime) {
        try {
            if (player != null) {
                player.startWithInterval(topViewGoneIntervalTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openSound() {
        if (player != null) {
            player.openSound();
        }
    }

    public void closeSound() {
        if (player != null) {
            player.closeSound();
        }
    }

    public void onResume() {
        try {
            // Resumes only if a surface has existed, it is not currently destroyed, and playback
            // has not finished. For example, after surfaceDestroyed sets surfaceLost, this does
            // nothing and surfaceChanged restarts playback instead.
            if (this.player != null && !firstStart && !surfaceLost && !playCompleted) {
                this.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (this.player != null) {
                this.player.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getCurPosition() {
        // Stays 0 when the player is null or getCurPosition throws.
        int curPostion = 0;
        try {
            if (player != null) {
                curPostion = player.getCurPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curPostion;
    }

    @Override
    public void onPlayStarted(int allDuration) {
        LogUtil.d(TAG, "onPlayStarted allDuration:" + allDuration);
    }

    @Override
    public void onPlayProgress(int curDuration, int allDuration) {
    }

    @Override
    public void onPlayCompleted() {
        try {
            LogUtil.d(TAG, "=========onPlayCompleted");
            playCompleted = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayError(String errorStr) {
        try {
            LogUtil.d(TAG, "errorStr");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferTimeOut(int timeout) {
    }

    @Override
    public void onPlaySetDataSourceError(String errorStr) {
        try {
            LogUtil.d(TAG, "onPlaySetDataSourceError");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class OfferWallSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            try {
                LogUtil.d(TAG, "surfaceCreated");
                // 注意：surface被创建后，在这里将数据与surface挂接
                if (player != null && holder != null) {
                    // Replaces the holder saved in addSurfaceView with the one the callback
                    // delivers.
                    surfaceHolder = holder;
                    player.setDisplay(holder);
                }
                // Cleared even when player or holder is null, which allows onResume to start the
                // player from then on.
                firstStart = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            try {
                LogUtil.d(TAG, "surfaceDestroyed ");
                surfaceLost = true;
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format,
                                         int width, int height) {
            try {
                LogUtil.d(TAG, "surfaceChanged");
                // Restarts only after a loss and only while playback is unfinished. The first
                // surfaceChanged after creation finds surfaceLost false and does nothing.
                if (surfaceLost && !playCompleted) {
                    start();
                }
                // Cleared so that onResume may start the player again.
                surfaceLost = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
