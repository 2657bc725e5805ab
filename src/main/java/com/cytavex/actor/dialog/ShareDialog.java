/*
 * Builds bottom-anchored share sheets and sends a web-link card through the Umeng ShareAction API.
 * Each of the three public entry points inflates a layout, wires a close button and three platform
 * buttons, and pins the dialog to the bottom edge at full width. Each platform button calls the
 * private share helper with its own title, description and link, then dismisses the dialog. Every
 * share reports to one static listener, which turns success, failure or cancel into a toast.
 */
package com.cytavex.actor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavex.actor.R;
import com.cytavex.actor.common.Constant;
import com.cytavex.actor.view.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog {


    /**
     * Shows the invite sheet: all three platform buttons send the same fixed invitation title with
     * a single-space description and a fixed link, so they differ only in the target platform
     * passed to share.
     */
    public static void show(final Activity mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.share_dialog_bottom);
        View view = LinearLayout.inflate(mContext, R.layout.share_dialog, null);
        dialog.setContentView(view);
        TextView close = view.findViewById(R.id.closeTv);
        TextView pengYouQuan = view.findViewById(R.id.sharePengyouquan);
        TextView haoYou = view.findViewById(R.id.shareHaoyou);
        TextView sina = view.findViewById(R.id.shareSina);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pengYouQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is started before the dialog is dismissed, and its outcome goes to the
                // static shareListener, so closing the dialog here does not stop the result toast
                // from appearing.
                share(mContext, "邀请您注册go艺，快速有效的找到饰演角色", " ", "http://share-app.example/", SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
                SHARE_MEDIA.WEIXIN.toSnsPlatform();
            }
        });
        haoYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "邀请您注册go艺，快速有效的找到饰演角色", " ", "http://share-app.example/", SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(mContext, "邀请您注册go艺，快速有效的找到饰演角色", " ", "http://share-app.example/", SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });


        // Window attributes are read after setContentView and written back just before show:
        // BOTTOM gravity with MATCH_PARENT width turns the dialog into a full-width sheet, and
        // zero decor padding removes the side gaps the window would otherwise keep.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //设置在底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除其它边位的间距
        dialog.getWindow().setAttributes(layoutParams);  //设置大小宽度
        dialog.show();


    }


    /**
     * Shares a square topic: the link is Constant.shareSquareUrl with topicId appended as text, so
     * topicId 42 yields shareSquareUrl followed by "42", and txt becomes the card description
     * under a fixed title. It inflates share_dialog2 but looks up the same four view ids as show,
     * so that layout must define all of them.
     */
    public static void shareSquare(final Activity mContext, final int topicId, final String txt) {
        final Dialog dialog = new Dialog(mContext, R.style.share_dialog_bottom);
        View view = LinearLayout.inflate(mContext, R.layout.share_dialog2, null);
        dialog.setContentView(view);
        TextView close = view.findViewById(R.id.closeTv);
        TextView pengYouQuan = view.findViewById(R.id.sharePengyouquan);
        TextView haoYou = view.findViewById(R.id.shareHaoyou);
        TextView sina = view.findViewById(R.id.shareSina);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pengYouQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "go艺广场", txt, Constant.shareSquareUrl + topicId, SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
                SHARE_MEDIA.WEIXIN.toSnsPlatform();
            }
        });
        haoYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "go艺广场", txt, Constant.shareSquareUrl + topicId, SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(mContext, "go艺广场", txt, Constant.shareSquareUrl + topicId, SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });


        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //设置在底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除其它边位的间距
        dialog.getWindow().setAttributes(layoutParams);  //设置大小宽度
        dialog.show();


    }


    /**
     * Shares an arbitrary card: the caller's title goes into the description slot beneath a fixed
     * short heading, and url is sent unchanged; layout and button wiring match shareSquare.
     */
    public static void showCard(final Activity mContext, final String title, final String url) {
        final Dialog dialog = new Dialog(mContext, R.style.share_dialog_bottom);
        View view = LinearLayout.inflate(mContext, R.layout.share_dialog2, null);
        dialog.setContentView(view);
        TextView close = view.findViewById(R.id.closeTv);
        TextView pengYouQuan = view.findViewById(R.id.sharePengyouquan);
        TextView haoYou = view.findViewById(R.id.shareHaoyou);
        TextView sina = view.findViewById(R.id.shareSina);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        pengYouQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "go艺", title, url, SHARE_MEDIA.WEIXIN_CIRCLE);
                dialog.dismiss();
                SHARE_MEDIA.WEIXIN.toSnsPlatform();
            }
        });
        haoYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "go艺", title, url, SHARE_MEDIA.WEIXIN);
                dialog.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mContext, "go艺", title, url, SHARE_MEDIA.SINA);
                dialog.dismiss();
            }
        });


        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //设置在底部
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除其它边位的间距
        dialog.getWindow().setAttributes(layoutParams);  //设置大小宽度
        dialog.show();
    }


    /**
     * Single static callback for every share started by this class; it references no dialog or
     * Activity, so a result that arrives after the sheet is dismissed only raises a toast, and
     * onStart does nothing.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast appends the throwable's message; when that message is null, string
            // concatenation inserts the text "null".
            ToastUtil.show("分享失败，" + t.getMessage() + "");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("已取消");
        }
    };

    /**
     * Wraps url in a UMWeb card carrying the given title and description, with the app launcher
     * icon as thumbnail, then starts a ShareAction on the chosen platform from mContext. The
     * outcome is reported only through shareListener's callbacks, not to the caller.
     */
    private static void share(final Activity mContext, final String title, final String desc, final String url, SHARE_MEDIA platform) {
        UMImage thumb = new UMImage(mContext, R.mipmap.ic_launcher);
        thumb.setThumb(thumb);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc);//描述

        new ShareAction(mContext).withMedia(web).setPlatform(platform)
                .setCallback(shareListener).share();
    }


}
