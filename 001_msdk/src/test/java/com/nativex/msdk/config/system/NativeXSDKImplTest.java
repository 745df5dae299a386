/*
 * Tests NativeXSDKImpl's life cycle. An init with an app id and key moves the status to COMPLETED,
 * binds the application to SdkController and fetches the app setting from the local server;
 * release then clears the context. A second test covers calls made without a working init: preload
 * logs nothing, preloadFrame logs once, and an init with a null map leaves the status INITIAL.
 * tearDown releases SdkController because it is a shared singleton.
 */
package com.nativex.msdk.config.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nativex.msdk.NativeXSDK;
import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.setting.Setting;
import com.nativex.msdk.setting.SettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeXSDKImplTest {
    @After
    public void tearDown() {
        SdkController.release();
    }

    @Test
    public void initFetchesTheSettingAndCompletes() throws Exception {
        AdServer server = AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final NativeXSDKImpl sdk = new NativeXSDKImpl();
        assertEquals(NativeXSDK.PLUGIN_LOAD_STATUS.INITIAL, sdk.getStatus());

        sdk.init(sdk.getMVConfigurationMap("6", "key6"), app);

        // The status is COMPLETED as soon as init returns, but the setting arrives later, hence
        // the await.
        assertEquals(NativeXSDK.PLUGIN_LOAD_STATUS.COMPLETED, sdk.getStatus());
        assertEquals(app, SdkController.getInstance().getContext());
        TestSupport.await(() -> SettingManager.getSetting("6") != null);
        Setting setting = SettingManager.getSetting("6");
        // The switch values come from the server's setting for app 6. No setting exists for app 7,
        // which was never requested.
        assertEquals(0, setting.getDeviceIdSwitch());
        assertEquals(1, setting.getAndroidIdSwitch());
        assertEquals(1, setting.getLocationSwitch());
        assertNull(SettingManager.getSetting("7"));
        // The app key given at init is sent as app_key on the setting request.
        assertEquals("key6", server.lastRequest("/setting/app").get("app_key"));

        sdk.release();
        assertNull(SdkController.getInstance().getContext());
    }

    @Test
    public void preloadBeforeInitIsDroppedAndAFailedInitStaysInitial() {
        NativeXSDKImpl sdk = new NativeXSDKImpl();
        sdk.preload(new HashMap<String, Object>());
        assertTrue(ShadowLog.getLogsForTag("SdkController").isEmpty());
        sdk.preloadFrame(new HashMap<String, Object>());
        assertEquals(1, ShadowLog.getLogsForTag("SdkController").size());

        // A null configuration map makes init fail without throwing, and the status stays INITIAL.
        sdk.init(null, RuntimeEnvironment.getApplication());
        assertEquals(NativeXSDK.PLUGIN_LOAD_STATUS.INITIAL, sdk.getStatus());
        sdk.release();
        // A release after the failed init still leaves SdkController's context set to the
        // application.
        assertEquals(RuntimeEnvironment.getApplication(), SdkController.getInstance().getContext());
    }
}
