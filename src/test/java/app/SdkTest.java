package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.web.ui.LoginWebActivity;
import com.garneno.lypt.MainActivity;
import com.lgame.hwsdk.LyGamePlatform;
import com.lgame.hwsdk.model.callback.InitCallBack;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.config.UrlConfig;
import app.evtedor.FacebookBinder;
import app.pay.PayManager;
import app.pay2.GameSdk;
import app.prefs.GameSettings;
import sdkserver.SdkServer;

/**
 * Base of the tests: fresh SDK singletons, the stand-in server with UrlConfig pointed at it, the
 * game started as the program starts it, and waiting for the SDK's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    protected SdkServer server;
    protected ActivityController<MainActivity> game;
    /** The game callbacks that ran, in order, once recordCallbacks wrapped them. */
    protected final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        GameSdk.instance = null;
        GameSettings.instance = null;
        LyGamePlatform.instance = null;
        PayManager.instance = null;
        FacebookBinder.instance = null;
        ShadowLog.clear();
        server = new SdkServer();
        server.point(UrlConfig.getInstance());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity, waits for init to succeed and records the game callbacks from then on. */
    protected MainActivity startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> logged("UnityTestLog", "初始化成功"));
        recordCallbacks(true);
        return game.get();
    }

    /** Starts the game and logs in as passport p through the login page. */
    protected MainActivity loggedIn() {
        MainActivity activity = startGame();
        activity.Login();
        LoginWebActivity login = (LoginWebActivity) open(LoginWebActivity.class);
        login.new LoginJs().success("LXSBRANDROID", "p", "t1", "ck1");
        callbacks.clear();
        return activity;
    }

    /** Wraps the game's InitCallBack to record each call; with run false the game's own is skipped. */
    protected void recordCallbacks(boolean run) {
        GameSdk sdk = GameSdk.getInstance();
        InitCallBack gameCallBack = sdk.initCallBack;
        sdk.initCallBack = (InitCallBack) Proxy.newProxyInstance(InitCallBack.class.getClassLoader(),
                new Class<?>[]{InitCallBack.class}, (proxy, method, args) -> {
                    callbacks.add(method.getName());
                    return run ? method.invoke(gameCallBack, args) : null;
                });
    }

    /** Waits for the next started screen, checks its class and starts it. */
    protected Activity open(Class<? extends Activity> screen) {
        Intent intent = startedScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected Intent startedScreen() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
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

    /** The events the tracking and attribution stand-ins logged, each "name value params". */
    public static List<String> events() {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.equals("PlatformSdk") || l.tag.equals("TrackingSdk"))
                .map(l -> l.msg).collect(Collectors.toList());
    }

    /** The texts a shown dialog holds in its visible views. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
