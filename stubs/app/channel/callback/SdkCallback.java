/*
 * Stand-in for the attribution SDK's callback: attribution data or an error.
 */
package app.channel.callback;

public interface SdkCallback {
    void onSuccess(String state, long firstSessionTime, long lastSessionTime, long sessionCount, String googleAdid,
                   boolean adjustReset);

    void onError(int code, String message);
}
