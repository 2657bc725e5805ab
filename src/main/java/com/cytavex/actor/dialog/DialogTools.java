/*
 * Manages one app-wide ProgressDialog through a static field. Each show first closes any dialog
 * already open, so at most one is ever displayed. A close by any caller removes it, even when a
 * different page opened it.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 等待对话框：同一时间只有一个，closeWaittingDialog 关闭它。
 */
public class DialogTools {
    /**
     * Static, so the reference is shared by all pages and outlives the activity that created it
     * until close sets it to null.
     */
    private static ProgressDialog waittingDialog;

    public static void showWaittingDialog(Activity activity) {
        show(activity, "加载中...");
    }

    /**
     * 视频加载时用
     */
    public static void showVideoWaittingDialog(Activity activity) {
        show(activity, "视频加载中...");
    }

    private static void show(Activity activity, String msg) {
        // Closing first keeps at most one dialog open. It also means a call with a finishing
        // activity still removes the previous dialog.
        closeWaittingDialog();
        // No dialog is created for a null or finishing activity, so waittingDialog stays null and
        // a later close does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        waittingDialog = new ProgressDialog(activity);
        waittingDialog.setMessage(msg);
        // Touching outside does not dismiss it; only closeWaittingDialog removes it.
        waittingDialog.setCanceledOnTouchOutside(false);
        waittingDialog.show();
    }

    public static void closeWaittingDialog() {
        if (waittingDialog != null) {
            try {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所属页面已销毁
            }
            // Cleared even when dismiss threw, so the next show starts fresh.
            waittingDialog = null;
        }
    }
}
