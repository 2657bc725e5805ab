/*
 * Shows a short toast with the given text through the application-wide context.
 */
package com.cytavex.actor.view;

import android.widget.Toast;

import com.cytavex.actor.common.App;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
