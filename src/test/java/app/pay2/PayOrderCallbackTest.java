/*
 * Drives bindFacebookAccount, which creates the order, with a companion package, a fallback
 * message, a download link, a payMode and a retry flag. With activity checking on, the companion
 * app cannot be started, so payMode 1 shows a fallback dialog; its negative button pays in app,
 * ending onPayFailed here, only when the flag is 0, and with flag 1 it just closes. An order
 * answer without an order id ends in a toast and no callback.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zaltaro.core.ResourceLookup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.SdkTest;
import sdkserver.SdkServer;

/** What the created order leads to: the channel SDK, the companion app's fallback dialog, or a toast. */
public class PayOrderCallbackTest extends SdkTest {

    /**
     * payMode and retryFlag are the only arguments the tests vary; the rest stay fixed.
     */
    private void order(int payMode, int retryFlag) {
        GameSdk.getInstance().bindFacebookAccount("lxsbr_diamond_60", "0.99", "USD", "r7", "gift",
                "com.companion.pay", payMode, "install the pay app", "https://store.example/pay", retryFlag);
    }

    private void clickNegative(Dialog dialog) {
        dialog.findViewById(ResourceLookup.getResIdFromFileName(dialog.getContext(), "id",
                "yejdsjw_ewewj_wfcgccjecy_wjblpurwp")).performClick();
    }

    @Test
    public void withoutTheCompanionAppTheDialogPaysInAppUnlessRetryFlagIsOne() {
        loggedIn();
        // With checkActivities on, Robolectric makes startActivity throw when nothing resolves the
        // intent, so the companion app counts as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        order(1, 0);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("[install the pay app][继续支付][前往下载]", texts(latestDialog()));
        clickNegative(latestDialog());
        assertFalse(latestDialog().isShowing());
        assertEquals("[onPayFailed]", callbacks.toString());

        // Keeps the first dialog so the wait can tell when the second order's dialog has been
        // shown.
        Dialog first = latestDialog();
        order(1, 1);
        waitFor(() -> latestDialog() != first);
        clickNegative(latestDialog());
        assertFalse(latestDialog().isShowing());
        // Still one entry: with flag 1 the negative button closes the dialog without another pay
        // attempt.
        assertEquals("[onPayFailed]", callbacks.toString());
    }

    @Test
    public void orderWithoutOrderIdToasts() {
        // The order answer has an itemCode but no orderId.
        server.overrides.put("/initPayToGameGooglePay", exchange -> SdkServer.reply(exchange, 200, "{\"itemCode\":\"x\"}"));
        loggedIn();
        order(0, 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("OrderId"));
        assertTrue(callbacks.isEmpty());
    }
}
