/*
 * Stand-in for the payment channel SDK's pay result callback.
 */
package app.channel.callback;

import android.os.Bundle;

import app.channel.login.LoginCallback;

public interface PayResultCallback {
    void onEvent(LoginCallback openIdCallback);

    void onSuccess();

    void onFailed(Bundle msg);

    void onCancel();

    void onError(int code, String msg);
}
