package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.lgame.hwsdk.LyGamePlatform;
import com.lgame.hwsdk.model.callback.InitCallBack;

import org.robolectric.shadows.ShadowLog;

import app.config.UrlConfig;
import app.evtedor.EvteDor;
import app.pay.PayManager;
import app.pay2.GameSdk;
import app.prefs.GameSettings;
import sdkserver.SdkServer;

/** Shared by the tests: fresh SDK singletons, the stand-in server, and waiting for the SDK's work. */
public class SdkTestSupport {

    /** Forgets the SDK state that a previous test left in its singletons. */
    public static void resetSdk() {
        GameSdk.instance = null;
        GameSettings.instance = null;
        LyGamePlatform.instance = null;
        PayManager.instance = null;
        EvteDor.instance = null;
        ShadowLog.clear();
    }

    /** Starts the stand-in server and points UrlConfig at it. */
    public static SdkServer startServer() throws Exception {
        SdkServer server = new SdkServer();
        server.point(UrlConfig.getInstance());
        return server;
    }

    /** Runs the main looper until the condition holds; background requests go on meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether a log line under the tag contains the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** Wraps the game's InitCallBack so that the names of the methods it runs are kept, in order. */
    public static List<String> recordCallbacks() {
        GameSdk sdk = GameSdk.getInstance();
        InitCallBack game = sdk.initCallBack;
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        sdk.initCallBack = (InitCallBack) Proxy.newProxyInstance(InitCallBack.class.getClassLoader(),
                new Class<?>[]{InitCallBack.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(game, args);
                });
        return calls;
    }
}
