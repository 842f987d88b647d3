package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: the engine and the game's scripts are not part of this
 * project. UnitySendMessage records and prints what the game object would receive.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Each entry is {game object, method, text}, in the order sent. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String text) {
        messages.add(new String[] {gameObject, method, text});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + text);
    }
}
