/*
 * Callback of the pay flow's session request: success reports the session id, failure an error
 * code and message.
 */
package app.pay.callback;

public abstract class PayCallback {
    public abstract void onSuccess(String sessionId);

    public abstract void onError(int errCode, String errMsg);
}
