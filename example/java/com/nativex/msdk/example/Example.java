package com.nativex.msdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nativex.msdk.config.system.NativeXSDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AdServer;

/**
 * Plays the host app: starts the server stand-in, initialises the SDK and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start();
        Application app = RuntimeEnvironment.getApplication();

        NativeXSDKImpl sdk = new NativeXSDKImpl();
        sdk.init(sdk.getMVConfigurationMap("5", "example-key"), app);
        System.out.println("SDK status: " + sdk.getStatus());
        while (server.lastRequest("/setting/app") == null) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("server got: " + server.requests());
    }
}
