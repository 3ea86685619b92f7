/*
 * Stand-in for Unity's player activity: a plain Activity, so that the game's MainActivity runs
 * without the Unity engine.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
