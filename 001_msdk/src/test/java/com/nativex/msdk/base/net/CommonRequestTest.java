/*
 * Tests how CommonRequest sorts server replies between a JSON callback's success and failure
 * paths, using a local AdServer. setUp starts the server and re-inits SdkController with an app
 * id, which the "/app" endpoint echoes back or rejects. post blocks until one callback fires and
 * returns the outcome as a string, such as "success 3".
 */
package com.nativex.msdk.base.net;

import static org.junit.Assert.assertEquals;

import com.nativex.msdk.TestSupport;
import com.nativex.msdk.base.common.CommonUrls;
import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.common.net.RequestParams;
import com.nativex.msdk.base.controller.SdkController;
import com.nativex.msdk.base.http.json.JsonObjectCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class CommonRequestTest {
    private final String[] outcome = new String[1];

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        // Releasing first makes init run fresh for each test instead of keeping the app id from an
        // earlier one.
        SdkController.release();
        Map<String, String> params = new HashMap<String, String>();
        params.put("nativex_appid", "3");
        SdkController.getInstance().init(params, RuntimeEnvironment.getApplication());
    }

    private String post(String url) throws Exception {
        // Cleared before each request so the await waits for this request's callback, not a value
        // left by the previous post in the same test.
        outcome[0] = null;
        new CommonRequest(RuntimeEnvironment.getApplication(), 0).post(url, new RequestParams(), new JsonObjectCallback() {
            @Override
            public void onSuccess(JSONObject content) {
                outcome[0] = "success " + content.optString("app_id");
            }

            @Override
            public void onFailure(String errorMsg) {
                outcome[0] = "failure " + errorMsg;
            }
        });
        TestSupport.await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void statusOneGoesToOnSuccessWithTheData() throws Exception {
        // Status one means success, and onSuccess receives the data part, whose app_id is the "3"
        // given at init.
        assertEquals("success 3", post(CommonUrls.SETTING_DOMAIN + "/app"));
    }

    @Test
    public void otherStatusMalformedBodyAndHttpErrorGoToOnFailure() throws Exception {
        SdkController.release();
        Map<String, String> params = new HashMap<String, String>();
        params.put("nativex_appid", "abc");
        SdkController.getInstance().init(params, RuntimeEnvironment.getApplication());
        // Three kinds of failure: a non-one status carries the server's message, a body that can't
        // be used gives "bad response data", and an HTTP error gives its status code, here 404.
        assertEquals("failure unknown app abc", post(CommonUrls.SETTING_DOMAIN + "/app"));
        assertEquals("failure bad response data", post(CommonUrls.DOMAIN + "/report"));
        assertEquals("failure http error 404", post(CommonUrls.DOMAIN + "/nothing"));
    }
}
