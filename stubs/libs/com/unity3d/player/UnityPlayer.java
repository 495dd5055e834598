/*
 * Stand-in for the Unity engine's player (the engine itself is not part of this project).
 * It keeps the current activity, shows an empty view where the game would draw, and prints each
 * message that the Android side sends to the game's scripts, so a person sees what Unity hears.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("Unity hears " + gameObject + "." + method + "(" + message + ")");
    }
}
