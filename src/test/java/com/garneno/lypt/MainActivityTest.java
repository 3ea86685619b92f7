package com.garneno.lypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.UrlConfig;
import app.SdkTestSupport;
import app.pay2.GameSdk;
import app.prefs.GameSettings;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SdkServer server;

    @Before
    public void setUp() {
        SdkTestSupport.resetSdk();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startWithoutServerInitsAndFails() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UrlConfig.getInstance().prodBaseUrl = "http://127.0.0.1:" + closedPort + "/";
        UrlConfig.getInstance().configure(false);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("UnityTestLog", "初始化失败"));
        assertEquals("LXSBR", GameSettings.getInstance().getToken());
        assertEquals("LXSBRANDROID", GameSettings.getInstance().getDeviceId());
        assertEquals(1, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(controller.get().getPackageName())).size());
    }

    @Test
    public void startWithServerInitSucceeds() throws Exception {
        server = SdkTestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();

        SdkTestSupport.waitFor(() -> SdkTestSupport.logged("UnityTestLog", "初始化成功"));
        assertTrue(GameSettings.getInstance().isAdjustAttribution());
        assertTrue(server.requests.get(0).contains("gameCode=LXSBR"));
        assertTrue(GameSdk.getInstance().initCallBack != null);
    }
}
