/*
 * Keeps string and boolean settings in one private preferences file and converts dp to pixels.
 * Display metrics are captured from an activity when SetDisplayMetrics is called; until then they
 * come from the application's resources.
 */
package com.cytavex.actor.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.cytavex.actor.common.App;

/**
 * 简单设置（SharedPreferences "setting"）和屏幕尺寸换算
 */
public class SettingUtil {
    private static final String SP_NAME = "setting";
    private static DisplayMetrics displayMetrics;

    /**
     * No preferences object is held in a field; every read and write looks the file up again
     * through App.getInstance().
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时为 ""
     */
    public static String getTagString(String key) {
        return sp().getString(key, "");
    }

    public static void setTagString(String key, String value) {
        // apply() writes to disk in the background, but the new value can be read back in this
        // process right after the call.
        sp().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时为 false
     */
    public static boolean getTagBolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setTagBolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 记下屏幕尺寸（MainActivity 启动时调用）
     */
    public static void SetDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored in a static field, so from now on width and density are read from these metrics
        // instead of the resource fallback.
        displayMetrics = dm;
    }

    private static DisplayMetrics getDisplayMetrics() {
        return displayMetrics != null ? displayMetrics : App.getInstance().getResources().getDisplayMetrics();
    }

    public static int getDisplaywidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Uses the given context's own metrics and ignores the stored ones.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
