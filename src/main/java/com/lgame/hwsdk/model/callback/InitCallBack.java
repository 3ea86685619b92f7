/*
 * The game's callback for the SDK's results: init, login, pay and exit. MainActivity builds one in
 * init, and GameSdk keeps it as its initCallBack.
 */
package com.lgame.hwsdk.model.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailed();

    void onLoginSuccess(String sitecode, String alias, String t, String ck);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void doExitGame();
}
