/*
 * Stand-in for the Unity engine's player view, which is not rebuilt here: a plain FrameLayout made with the
 * game's activity. UnitySendMessage, the engine's call into a game script, writes the call to Android's log
 * (tag "Unity") so that it can be seen.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
