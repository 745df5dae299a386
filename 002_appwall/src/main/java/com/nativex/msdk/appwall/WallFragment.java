/*
 * Hosts the app wall of one unit: a top bar of tab titles and a close button, over a body that
 * shows either a fragment tab or a browser view. onCreateView builds the views and sets up the
 * native handler, whose tracking listener drives the loading dialog, then requests the wall
 * setting. Success and failure both call showTabs, failure with the default setting. showTabs adds
 * a title per tab and opens the first. showTab shows web tabs in the browser and otherwise swaps a
 * shuffle or list fragment into the content frame.
 */
package com.nativex.msdk.appwall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.msdk.appwall.callback.JsonCallback;
import com.nativex.msdk.appwall.config.WallConfig;
import com.nativex.msdk.base.webview.BrowserView;
import com.nativex.msdk.out.MvNativeHandler;

import org.json.JSONObject;

/**
 * The app wall of a unit: a tab bar from the wall setting, the chosen tab and a close button.
 */
public class WallFragment extends Fragment {
    final String unitId;
    /**
     * Set in onCreateView before any dialog exists; the dialog's dismiss listener calls it.
     */
    DialogCallback dialogCallback;
    MvNativeHandler nativeHandler;
    private ProgressDialog loading;
    LinearLayout tabBar;
    BrowserView browser;
    /**
     * Generated id of the content frame that tab fragments are replaced into.
     */
    int contentId;

    interface DialogCallback {
        void onDialogDismiss();
    }

    public WallFragment(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Built on the application context and released in onDestroy.
        nativeHandler = new MvNativeHandler(context.getApplicationContext());
        nativeHandler.setTrackingListener(new WallTrackingListener(this));
        dialogCallback = new DialogCallback() {
            @Override
            public void onDialogDismiss() {
                // Clearing the field makes the next showLoading build a new dialog.
                loading = null;
            }
        };
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        tabBar = new LinearLayout(context);
        // Zero width with weight 1 gives the tab bar all the width left of the close button.
        top.addView(tabBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new WallCloseClickListener(this));
        top.addView(close);
        root.addView(top);
        // The browser is added after the content frame, so when it is visible it covers the
        // fragment tab.
        FrameLayout body = new FrameLayout(context);
        FrameLayout content = new FrameLayout(context);
        // View.generateViewId requires API level 17.
        contentId = View.generateViewId();
        content.setId(contentId);
        body.addView(content);
        browser = new BrowserView(context);
        browser.setListener(new WallBrowserListener(this));
        browser.setVisibility(View.GONE);
        body.addView(browser);
        root.addView(body);
        // The setting arrives asynchronously, and the tabs appear only when ConfigCallback runs.
        WallConfig.load(context, unitId, new ConfigCallback());
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nativeHandler.release();
    }

    void showTabs(WallConfig config) {
        // When the setting arrives after the fragment is detached, no tabs are added.
        if (getActivity() == null) {
            return;
        }
        for (final WallConfig.Tab tab : config.getTabs()) {
            TextView title = new TextView(getActivity());
            title.setText(tab.getTitle());
            title.setPadding(16, 16, 16, 16);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
            tabBar.addView(title);
        }
        // getTabs always has at least one entry, because WallConfig adds a default tab when the
        // setting has none.
        showTab(config.getTabs().get(0));
    }

    void showTab(WallConfig.Tab tab) {
        // A web tab only toggles the browser, so the current fragment tab stays in the content
        // frame under it.
        boolean web = WallConfig.Tab.TYPE_WEB.equals(tab.getType());
        browser.setVisibility(web ? View.VISIBLE : View.GONE);
        if (web) {
            browser.loadUrl(tab.getUrl());
            return;
        }
        Fragment fragment = WallConfig.Tab.TYPE_SHUFFLE.equals(tab.getType()) ? new ShuffleFragment(this, tab) : new TabListFragment(this, tab);
        // Any type other than web or shuffle, including list and unknown types, gets a list
        // fragment.
        getFragmentManager().beginTransaction().replace(contentId, fragment).commit();
    }

    void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // One dialog is reused until it is dismissed.
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Loading...");
            loading.setOnDismissListener(new WallDialogDismissListener(this));
        }
        loading.show();
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private final class ConfigCallback extends JsonCallback {
        @Override
        public void onSuccess(JSONObject content) {
            showTabs(WallConfig.parse(content));
        }

        @Override
        public void onFailed(String msg) {
            // A failed request still shows the wall, with the single default list tab.
            showTabs(WallConfig.parse(null));
        }
    }
}
