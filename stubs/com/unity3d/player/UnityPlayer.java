/*
 * Stand-in for Unity's player: UnitySendMessage logs the game object, method and message that the
 * Unity side would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
