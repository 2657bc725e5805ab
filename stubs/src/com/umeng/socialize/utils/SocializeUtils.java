// Replaces com.umeng.socialize.utils.SocializeUtils (the Umeng social SDK is not served by any
// registry). Plain stand-in written for this project: shows and closes a progress dialog, tolerating
// a null dialog and a window that is already gone.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (RuntimeException ignored) {
                // the activity is finishing: nothing to show on
            }
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is already gone
            }
        }
    }
}
