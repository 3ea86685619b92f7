/*
 * The start example (not a test): it plays Unity's part and the SDK pages' part against the
 * stand-in server of stubs/. It starts the server, points UrlConfig at it, starts MainActivity under
 * Robolectric (Application, onCreate, init, onResume), then makes the calls of the calls file named
 * by -Dcalls, one a line, and after each prints what came back. The README lists the calls.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.game.sdk.web.ui.LoginWebActivity;
import com.game.sdk.web.ui.PayWebActivity;
import com.game.sdk.web.ui.WebActivity;
import com.garneno.lypt.MainActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.SdkTest;
import app.order.OrderStorage;

/** Extends SdkTest for its fresh SDK, the stand-in server that UrlConfig points at, and the recorded game callbacks. */
public class StartExample extends SdkTest {
    /**
     * Only log items whose tag is in this list are printed by report; logs under other tags are
     * counted but skipped.
     */
    private static final List<String> TAGS = List.of("UnityTestLog", "UnityPlayer", "PlatformSdk", "TrackingSdk", "SdkCore");
    /**
     * Kept for the lifecycle calls: "resume" pauses and resumes through it, and "link" delivers a
     * new intent through it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The latest login screen that report built from a started intent; the login.* calls use it,
     * so they throw NullPointerException unless an earlier call opened that screen, and the pay.*
     * calls likewise need pay below.
     */
    private LoginWebActivity login;
    private PayWebActivity pay;
    /**
     * Each counts how many items of its kind report has already printed, so each report prints
     * only what came after the one before.
     */
    private int logs, requests, toasts, dialogs, calledBack;
    /**
     * Starts as the empty text that getOrders gives when nothing is kept, so kept orders print
     * only once some exist, and after that only when they change.
     */
    private String orders = "";

    /**
     * Runs the one test through JUnitCore so the example starts as a plain program; it prints each
     * failure's trace and exits with 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartExample.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The calls file is read before anything starts; with no -Dcalls the property is null and
        // Paths.get throws, so the run fails at once.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")));
        System.out.println("server: " + server.url);
        // setup takes MainActivity through create, start and resume, so the first report shows
        // what init and onResume did.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        recordCallbacks(true);
        report();
        for (String line : lines) {
            // The "#" test is made on the untrimmed line, so an indented "#" line is run as a
            // call.
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("\n> " + line);
                call(split(line.trim()));
                report();
            }
        }
    }

    /**
     * The first word picks the call and the later words are its arguments; a line with too few
     * words throws IndexOutOfBoundsException from c.get, which fails the run.
     */
    private void call(List<String> c) throws Exception {
        MainActivity game = main.get();
        switch (c.get(0)) {
            case "Login": game.Login(); break;
            case "Pay": game.Pay(c.get(1), c.get(2)); break;
            case "GoSwitchAccount": game.GoSwitchAccount(); break;
            case "GoAccountBind": game.GoAccountBind(); break;
            case "GoOpenCs": game.GoOpenCs(c.get(1), c.get(2)); break;
            case "GoOpenCommunity": game.GoOpenCommunity(); break;
            case "TrackEvent":
                // getDeclaredMethod finds TrackEvent whatever its access, and setAccessible lets
                // invoke run it from this class.
                Method track = MainActivity.class.getDeclaredMethod("TrackEvent", String.class);
                track.setAccessible(true);
                track.invoke(game, c.get(1));
                break;
            case "back": game.onBackPressed(); break;
            // Calls the bridge object as the page's script would; its work is posted with
            // runOnUiThread and only runs in the settle after the switch.
            case "login.success": login.new LoginJs().success(c.get(1), c.get(2), c.get(3), c.get(4)); break;
            case "login.failed": login.new LoginJs().failed(c.get(1)); break;
            case "login.back": login.onBackPressed(); break;
            case "pay.inApp": pay.new PayJs().inAppPay(); break;
            case "pay.thirdParty": pay.new PayJs().thirdPartyPay(c.get(1), c.get(2)); break;
            case "link": main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(c.get(1)))); break;
            case "resume":
                main.pause().resume();
                // onResume queries the kept orders two seconds later
                settle();
                // The settle above runs what resume started at once; idleFor then moves the main
                // looper's clock two seconds on so the delayed query runs, and the settle after
                // the switch waits for its request.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                break;
            default: System.out.println("unknown call " + c.get(0));
        }
        settle();
    }

    /** Waits for the SDK's background requests and runs the main looper until nothing new comes. */
    private void settle() throws InterruptedException {
        // quiet counts rounds in a row with no new request or log, and seen starts at -1 so the
        // first round never counts; ten quiet rounds of 50 ms end the wait, so each settle takes
        // at least half a second and does not end while the counts keep growing.
        int quiet = 0, seen = -1;
        while (quiet < 10) {
            // idle runs every task queued on the main looper, including work that other threads
            // posted there.
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests.size() + ShadowLog.getLogs().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(50);
        }
    }

    /** Prints what came back since the last call. */
    private void report() throws ClassNotFoundException {
        List<ShadowLog.LogItem> all = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : all.subList(logs, all.size())) {
            if (TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        logs = all.size();
        for (; requests < server.requests.size(); requests++) {
            System.out.println("  server got: " + server.requests.get(requests));
        }
        // getNextStartedActivity hands out each started intent only once; Robolectric does not
        // create a started activity by itself, so each one is built here.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  screen: " + intent.getComponent().getShortClassName() + " url=" + intent.getStringExtra("url")
                    + (intent.hasExtra("payJson") ? " payJson=" + intent.getStringExtra("payJson") : ""));
            Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            if (screen instanceof LoginWebActivity) {
                login = (LoginWebActivity) screen;
            } else if (screen instanceof PayWebActivity) {
                pay = (PayWebActivity) screen;
            }
            // Every started screen is cast to WebActivity; a screen of any other class would throw
            // ClassCastException here.
            System.out.println("  it loads: " + shadowOf(((WebActivity) screen).webView).getLastLoadedUrl());
        }
        String kept = OrderStorage.getOrders(main.get());
        if (!kept.equals(orders)) {
            System.out.println("  kept orders: " + kept);
            orders = kept;
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("  toast: " + texts(shown.get(toasts).getView()));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) {
            System.out.println("  dialog: " + texts(shownDialogs.get(dialogs)));
        }
        for (; calledBack < callbacks.size(); calledBack++) {
            System.out.println("  game callback: " + callbacks.get(calledBack));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // The cast is not checked at run time; only the class name in the intent's component
        // decides what is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Splits a call into words; a JSON object stays one word. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ') {
                i++;
                continue;
            }
            int end = i;
            if (line.charAt(i) == '{') {
                for (int depth = 0; end < line.length(); end++) {
                    depth += line.charAt(end) == '{' ? 1 : line.charAt(end) == '}' ? -1 : 0;
                    if (depth == 0) {
                        end++;
                        break;
                    }
                }
            } else {
                while (end < line.length() && line.charAt(end) != ' ') {
                    end++;
                }
            }
            words.add(line.substring(i, end));
            i = end;
        }
        return words;
    }
}
