/*
 * Shows the offer wall web page for one unit id in a WindVaneWebView, or a "no offer" message when
 * there is nothing to show. onCreate registers the start-video receiver, binds the views and then
 * runs initParam; initParam reads the intent, styles the title bar and looks up the unit's
 * listener. It then either loads the adapter's HTML URL at once or loads campaigns first and
 * retries. loadWebPage arms a 15 second timeout on handler, and the page callbacks, showWebView
 * and onDestroy cancel it. The listener, when registered, gets load success, failure, close and
 * click events.
 */
package com.nativex.msdk.offerwall.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nativex.msdk.base.common.state.StatusChecker;
import com.nativex.msdk.base.config.SdkConfig;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.base.utils.ResourceUtil;
import com.nativex.msdk.mvjscommon.callback.LoadCampaignListener;
import com.nativex.msdk.mvjscommon.windvane.WebViewListener;
import com.nativex.msdk.mvjscommon.windvane.WindVaneWebView;
import com.nativex.msdk.offerwall.adapter.OfferWallAdapter;
import com.nativex.msdk.offerwall.cache.OfferWallCache;
import com.nativex.msdk.offerwall.reward.RewardHandler;
import com.nativex.msdk.setting.UnitSetting;
import com.nativex.msdk.setting.UnitSettingManager;

import java.util.List;

/**
 * Shows the offer wall's HTML page in a web view.
 */
public class MVOfferWallActivity extends Activity {

    static final String LOG_TAG = MVOfferWallActivity.class.getName();
    /**
     * Delay in milliseconds (15 × 1000 = 15000) before loadTimeoutTask fires. loadWebPage
     * schedules it; it reports a failure unless a page callback or showWebView removes it first.
     */
    public static final long WEB_LOAD_TIME = 15 * 1000;
    /**
     * Extra keys that initParam reads from the launching intent. The title color and background
     * extras are treated as color resource ids, the size as pixels and the typeface as a code from
     * 1 to 5.
     */
    public static final String INTENT_UNIT_ID = "unitId";
    public static final String INTENT_USER_ID = "userId";
    public static final String INTENT_CATEGORY = "category";
    public static final String INTENT_CAMAPIGN = "camapign";
    public static final String INTENT_TITLE_TEXT = "title_text";
    public static final String INTENT_TEXT_SIZE = "title_font_size";
    public static final String INTENT_TEXT_COLOR = "title_font_color";
    public static final String INTENT_TEXT_TYPEFACE = "title_font_typeface";
    public static final String INTENT_TITLE_BG_COLOR = "title_bg_color";

    /**
     * Broadcast action matched by the filter in registerStartReceiver; a broadcast with it makes
     * StartVideoReceiver open the reward video screen.
     */
    public static final String ACTION_START_VIDEO = "start_video";

    /**
     * Title styling values from the intent. The intent read defaults each to 0, and 0 means "not
     * supplied", so initParam skips that styling step.
     */
    public int mTitleColor;
    public int mTitleFontSize;
    public int mTitleBgColor;
    public int mTitleFontTypeface;
    public String mTitleText;
    public String mUntid; // 当前offerwall的id
    public String mHtmlUrl;
    public String mUserId;
    public String mCategory;
    /**
     * Dialog texts and flag copied from the intent in initParam and passed on unchanged to the
     * video activity by StartVideoReceiver.
     */
    public String mDialog_WanrMsg;
    public String mDialog_stop_text;
    public String mDialog_resume_text;
    public boolean isOpenDialog;

    private RelativeLayout topBar;
    private ImageView backButton;
    private TextView titleView;
    private WindVaneWebView webView;
    public ProgressBar mProgressBar;
    private TextView noOfferView;

    /**
     * Shared campaign cache; the campaigns for mUntid are read and saved back after a page becomes
     * ready, and also when a campaign load ends with no URL.
     */
    OfferWallCache offerWallManager;

    private StartVideoReceiver receiver;

    /**
     * Set by both error callbacks so that a later onPageFinished does not report success for a
     * failed load. Nothing in this class sets it back to false.
     */
    private boolean hasLoadError; // 初始时，hasLoadError默认是false,如果加载h5页面发生错误，hasLoadError为true;

    /**
     * Only used to post and remove loadTimeoutTask. It is created during construction on the main
     * thread, so the timeout runs there too.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };


    /**
     * Stays null when RewardHandler has no entry for the unit id, which is why each use is
     * null-checked.
     */
    RewardHandler.ShowOfferWallListener offerWallListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView. initUi must run before initParam,
        // because initParam writes to titleView and topBar.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(ResourceUtil.getInstance(this).getLayoutId("nativex_offerwall_activity"));

            registerStartReceiver();

            initUi();

            initParam();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initUi() {
        // The views are found by resource name through ResourceUtil. If a lookup throws, that
        // field and the ones after it stay null.
        try {
            backButton = (ImageView) findViewById(ResourceUtil.getInstance(this).getViewId(
                    "nativex_offerwall_iv_back"));
            titleView = (TextView) findViewById(ResourceUtil.getInstance(this).getViewId(
                    "nativex_offerWall_tv_title"));
            webView = (WindVaneWebView) findViewById(ResourceUtil.getInstance(this).getViewId(
                    "nativex_offerwall_wv"));
            mProgressBar = (ProgressBar) findViewById(ResourceUtil.getInstance(this).getViewId(
                    "nativex_offerwall_pb"));
            noOfferView = (TextView) findViewById(ResourceUtil.getInstance(this).getViewId(
                    "nativex_offerwall_tv_no_offer"));
            topBar = (RelativeLayout) findViewById(ResourceUtil.getInstance(this).getViewId("nativex_offerwall_rl_top"));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error(LOG_TAG, e.getMessage());
        }
    }

    private void initParam() {

        try {
            offerWallManager = OfferWallCache.getInstance();

            // The title is only styled when an intent is present. The unit-id check further down
            // still runs, so a missing intent leads to the no-offer message.
            if (getIntent() != null) {
                // 初始化数据
                mUntid = getIntent().getStringExtra(INTENT_UNIT_ID);
                mUserId = getIntent().getStringExtra(INTENT_USER_ID);
                mCategory = getIntent().getStringExtra(INTENT_CATEGORY);
                mTitleText = getIntent().getStringExtra(INTENT_TITLE_TEXT);
                mTitleColor = getIntent().getIntExtra(INTENT_TEXT_COLOR, 0);
                mTitleFontSize = getIntent().getIntExtra(INTENT_TEXT_SIZE, 0);
                mTitleFontTypeface = getIntent().getIntExtra(INTENT_TEXT_TYPEFACE, 0);
                mTitleBgColor = getIntent().getIntExtra(INTENT_TITLE_BG_COLOR, 0);
                isOpenDialog = getIntent().getBooleanExtra("isOpenDialog", false);
                mDialog_stop_text = getIntent().getStringExtra("close_text");
                mDialog_resume_text = getIntent().getStringExtra("cancel_text");
                mDialog_WanrMsg = getIntent().getStringExtra("warn_msg");
                if (!TextUtils.isEmpty(mTitleText))
                    titleView.setText(mTitleText);
                // The value is resolved as a resource id through getResources().getColor, not used
                // as a raw ARGB value. Resource ids are positive, which the > 0 check requires.
                if (mTitleColor > 0)
                    titleView.setTextColor(getResources().getColor(mTitleColor));
                // The size is in raw pixels, so 48 gives 48 px on every screen density.
                if (mTitleFontSize > 0)
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleFontSize);

                if (mTitleFontTypeface > 0){
                    // Codes 1 to 5 each select a system typeface. Any other positive code leaves
                    // the layout's typeface as it is.
                    switch (mTitleFontTypeface) {
                        case 1:
                            titleView.setTypeface(Typeface.DEFAULT);
                            break;
                        case 2:
                            titleView.setTypeface(Typeface.DEFAULT_BOLD);
                            break;
                        case 3:
                            titleView.setTypeface(Typeface.MONOSPACE);
                            break;
                        case 4:
                            titleView.setTypeface(Typeface.SANS_SERIF);
                            break;
                        case 5:
                            titleView.setTypeface(Typeface.SERIF);
                            break;
                    }
                }
                if (mTitleBgColor > 0)
                    topBar.setBackgroundColor(getResources().getColor(mTitleBgColor));

            }
            // This has its own try block so that a failed listener lookup does not stop the page
            // from loading.
            try {
                // 通过mUntid 获取当前offerwall的listener,下面的代码是初始化listener
                if (RewardHandler.listenerMap != null
                        && !TextUtils.isEmpty(mUntid)
                        && RewardHandler.listenerMap.containsKey(mUntid)) {
                    offerWallListener = RewardHandler.listenerMap.get(mUntid);
                    LogUtil.debug(LOG_TAG, "mShowOfferWallInnerListener 初始化成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 初始化参数
            showLoading();
            LogUtil.debug(LOG_TAG, "init param unitid:" + mUntid);
            if (!TextUtils.isEmpty(mTitleText))
                titleView.setText(mTitleText);

            // With no unit id, no adapter is created and no listener callback is made; only the
            // no-offer text appears.
            if (TextUtils.isEmpty(mUntid)) {
                LogUtil.error(LOG_TAG, "unitId is null show no offer");
                showNoOffer();
            } else {
                final OfferWallAdapter adapter = new OfferWallAdapter(getApplicationContext(), mUntid, mUserId, mCategory, false);
                // A non-empty URL is loaded straight away. An empty one starts a campaign load,
                // and getHtmlUrl is asked again in onLoadCompaginSuccess.
                String offerWallHtmlUrl = adapter.getHtmlUrl();
                LogUtil.debug(LOG_TAG, "offerWallHtmlUrl 不为空:" + offerWallHtmlUrl);
                if (!TextUtils.isEmpty(offerWallHtmlUrl)){
                    loadWebPage(offerWallHtmlUrl);
                } else {
                    //如果获取到的htmlUrl是空的，则需要加载campaign
                    LogUtil.debug(LOG_TAG, "offerWallHtmlUrl is null load campaign");
                    showLoading();
                    adapter.loadCampaign(null, new LoadCampaignListener() {
                        @Override
                        public void onLoadCompaginSuccess() {
                            String offerWallHtmlUrl = adapter.getHtmlUrl();
                            // The campaign load succeeded but there is still no URL. This counts
                            // as a failure: the listener is told, the unit's campaigns are saved
                            // back to the cache, and the no-offer text is shown.
                            if (TextUtils.isEmpty(offerWallHtmlUrl)) {
                                LogUtil.error(LOG_TAG, "onLoadCompaginSuccess htmlurl is null");

                                if (offerWallListener != null) {
                                    offerWallListener.onLoadFailed("offerwall htmlurl is null");
                                }
                                List<CampaignEx> campaigns = offerWallManager.getCampaigns(mUntid);
                                offerWallManager.saveCampaigns(campaigns, mUntid);
                                showNoOffer();
                            } else {
                                LogUtil.error(LOG_TAG, "onLoadCompaginSuccess htmlurl不为空");
                                loadWebPage(offerWallHtmlUrl);
                            }
                        }

                        @Override
                        public void onLoadCompaginFailed(String error) {
                            // On a failed campaign load the no-offer text is shown before the
                            // listener hears about the error.
                            LogUtil.error(LOG_TAG, "onLoadCompaginFailed show nooffer");
                            showNoOffer();
                            if (offerWallListener != null) {
                                offerWallListener.onLoadFailed(error);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is outside the try block, so the back button is wired even when loading threw
        // above. Pressing it just finishes, and onDestroy then reports onClose.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载网页
     */
    final void loadWebPage(String url) {

        // Each call shows the spinner and hides the web view until a callback decides what to
        // show. It also posts a new timeout and replaces the web view listener.
        LogUtil.debug(LOG_TAG, "用webview 打开前端的h5 :" + url);
        showLoading();
        hideWebView();

        webView.loadUrl(url);

        // removeCallbacks removes every pending post of this Runnable, so one cancel also clears
        // timeouts left by earlier loadWebPage calls.
        handler.postDelayed(loadTimeoutTask, WEB_LOAD_TIME); // 延时执行

        webView.setWebViewListener(new WebViewListener() {

            @Override
            public void onPageReady(String errorUrl) {
                // The page counts as ready when errorUrl is empty or is any value other than
                // "nativex"; that one value is ignored. A ready page both here and in
                // onPageFinished can give the listener onLoadSuccess twice.
                if (TextUtils.isEmpty(errorUrl) || !errorUrl.equals("nativex")) {
                    hideLoading();
                    showWebView();
                    List<CampaignEx> campaigns = offerWallManager.getCampaigns(mUntid);
                    offerWallManager.saveCampaigns(campaigns, mUntid);
                    if (offerWallListener != null) {
                        offerWallListener.onLoadSuccess();
                    }
                }

            }

            @Override
            public void onReceivedError(String failingUrl) {
                try {
                    LogUtil.error(LOG_TAG, "onReceivedError");
                    // The flag is set before the timeout is cancelled, so the onPageFinished that
                    // follows skips its success report.
                    hasLoadError = true;
                    if (loadTimeoutTask != null && handler != null) {
                        handler.removeCallbacks(loadTimeoutTask);
                    }
                    // StatusChecker decides whether the error replaces the page with the no-offer
                    // text. Otherwise the no-offer text is hidden and the web view keeps its
                    // current visibility.
                    if (StatusChecker.getInstance(MVOfferWallActivity.this).shouldShowNoOffer()) {
                        webView.setVisibility(View.GONE);
                        showNoOffer();
                    } else {
                        noOfferView.setVisibility(View.GONE);
                    }
                    if (offerWallListener != null) {
                        offerWallListener.onLoadFailed(failingUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted() {
                LogUtil.debug(LOG_TAG, "onPageStarted");
            }

            @Override
            public void onPageFinished() {
                try {
                    // Success is reported only when no error callback came first. Cancelling the
                    // timeout here means a slow page that still finishes is not reported as timed
                    // out.
                    if (!hasLoadError) {
                        LogUtil.error(LOG_TAG, "==========onPageFinished");
                        if (loadTimeoutTask != null && handler != null) {
                            handler.removeCallbacks(loadTimeoutTask);
                        }
                        if (offerWallListener != null) {
                            offerWallListener.onLoadSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (offerWallListener != null) {
                        offerWallListener.onLoadFailed("load page failed");
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading() {
                LogUtil.error(LOG_TAG, "shouldOverrideUrlLoading");
                return true;
            }

            @Override
            public void onReceivedSslError() {
                LogUtil.error(LOG_TAG, "onReceivedSslError");
                // Same handling as onReceivedError, except the listener gets the fixed message
                // "sslError" instead of the failing URL.
                hasLoadError = true;
                if (loadTimeoutTask != null && handler != null) {
                    handler.removeCallbacks(loadTimeoutTask);
                }
                if (StatusChecker.getInstance(MVOfferWallActivity.this).shouldShowNoOffer()) {
                    webView.setVisibility(View.GONE);
                    showNoOffer();
                } else {
                    noOfferView.setVisibility(View.GONE);
                }
                if (offerWallListener != null) {
                    offerWallListener.onLoadFailed("sslError");
                }
            }
        });

    }


    /**
     * 加载超时
     */
    Runnable loadTimeoutTask = new Runnable() {

        // Runs on handler's thread once WEB_LOAD_TIME passes without a cancel. It reports the
        // timeout first, then replaces the page with the no-offer text.
        @Override
        public void run() {
            LogUtil.error(LOG_TAG, "load page timeOut");
            if (offerWallListener != null) {
                offerWallListener.onLoadFailed("load page timeout");
            }
            showNoOffer();
        }
    };


    /**
     * 显示当前可用offer为0时提示文字
     */
    final void showNoOffer() {
        // Without the text view there is nothing to show, so the method returns before touching
        // the other views.
        if (noOfferView == null) {
            return;
        }
        // The built-in text is used unless the unit setting gives a non-empty no-offer text.
        // Unlike showLoading, this method changes views directly, so it relies on its caller being
        // on the UI thread.
        String text = "Sorry, there is no available offer at the moment. Please try again later.";
        UnitSetting settings = getUnitSetting();
        if (settings != null && !TextUtils.isEmpty(settings.getNoOfferText()))
            text = settings.getNoOfferText();
        noOfferView.setText(text);
        noOfferView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }


    /**
     * 获取当前activity的unitsetting ，有可能为空
     */
    public UnitSetting getUnitSetting() {
        // Returns null at once for an empty unit id. If an exception is thrown, it returns
        // whatever was assigned before the throw, possibly null.
        UnitSetting unitSetting = null;

        try {
            if (TextUtils.isEmpty(mUntid)) {
                return null;
            }
            String json = SdkConfig.getInstance().getSettingJson();
            UnitSettingManager.getInstance();
            // The per-unit entry is looked up in the SDK's settings JSON first. If there is none,
            // UnitSetting.getDefault builds one for this unit id.
            unitSetting = UnitSettingManager.getUnitSetting(json, mUntid); // 首先去获取此offerwall 指定的单元的unitsetingid
            if (unitSetting == null) {
                LogUtil.debug(LOG_TAG, "获取默认的unitsetting");
                unitSetting = UnitSetting.getDefault(mUntid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return unitSetting;

    }


    /**
     * 显示视频界面的接收者
     */
    final class StartVideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {

                    // The cast result is null when the broadcast has no such extra, and null is
                    // then forwarded as the campaign.
                    CampaignEx campaignEx = (CampaignEx) intent.getSerializableExtra("camapign");

                    Intent videoIntent = new Intent(context,
                            MVOfferWallRewardVideoActivity.class);// 启动 videoActivity
                    videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    videoIntent.putExtra("isOpenDialog", isOpenDialog);
                    videoIntent.putExtra("close_text", mDialog_stop_text);
                    videoIntent.putExtra("cancel_text", mDialog_resume_text);
                    videoIntent.putExtra("warn_msg", mDialog_WanrMsg);
                    videoIntent.putExtra("user_id", mUserId);
                    videoIntent.putExtra("campaign", campaignEx);
                    videoIntent.putExtra(INTENT_UNIT_ID, mUntid);
                    startActivity(videoIntent);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // 注册接收者,供视频界面使用
    private void registerStartReceiver() {
        try {
            // The existing receiver object is reused if there is one. It is registered in onCreate
            // and unregistered in onDestroy.
            if (receiver == null) {
                receiver = new StartVideoReceiver();
            }
            IntentFilter filter = new IntentFilter(MVOfferWallActivity.ACTION_START_VIDEO);
            // API level 33 added this overload. RECEIVER_NOT_EXPORTED keeps broadcasts from other
            // apps from opening the video screen; below it, a signature permission that only this
            // app holds does the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter, getPackageName() + ".permission.START_VIDEO", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        // The pending timeout is removed so it cannot report a failure or touch views after the
        // activity is gone. The unregister has its own try, so onClose is still sent if it throws.
        super.onDestroy();
        try {
            handler.removeCallbacks(loadTimeoutTask);
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (offerWallListener != null) {
                offerWallListener.onClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int NOTIFY_TYPE_HIDE_LOADING = 0x01;

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // runOnUiThread lets this be called from any thread; the progress bar change runs on the
        // UI thread. The null check covers an initUi that threw before the bar was bound.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏webview
     */
    public void hideWebView() {
        // Hidden during each load so the page does not show until a callback decides to reveal it.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示webview
     */
    public void showWebView() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Revealing the page also cancels the timeout, so a page made visible by
                    // onPageReady is not later replaced by the no-offer text.
                    if (loadTimeoutTask != null && handler != null) {
                        handler.removeCallbacks(loadTimeoutTask);
                    }
                    noOfferView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onOfferWallClick() {

        try {
            // Passes an offer click on to the unit's listener when one is registered; exceptions
            // from the listener are only printed.
            if (offerWallListener != null) {
                offerWallListener.onOfferClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCbType() {

        // 3 is returned when there is no unit setting or reading it throws; otherwise the value
        // comes from the unit setting from getUnitSetting.
        int cbType = 3;

        try {
            UnitSetting unitSettings = getUnitSetting();
            if (unitSettings != null) {
                cbType = unitSettings.getCbType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cbType;
    }
}
