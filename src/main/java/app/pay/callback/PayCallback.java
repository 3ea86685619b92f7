/*
 * Abstract payment-outcome callback: success reports the cpOrderId, failure an error code and
 * message.
 */
package app.pay.callback;

public abstract class PayCallback {
    public abstract void onSuccess(String cpOrderId);

    public abstract void onError(int errCode, String errMsg);
}
