/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.cytavex.actor.tools;

import android.util.Log;

public class Ulog {

    public static void d(String msg){
        Log.d("映视圈",  msg);

    }
}
