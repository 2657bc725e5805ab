/*
 * Loads an actor's photo from the actorPhoto query into an ImageView, for either the logged-in
 * user or a given actor id. Both public methods turn the id into a String and share loadZhutu,
 * which issues the request and loads the returned image with Glide.
 */
package com.cytavex.actor.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytavex.actor.bean.MainImagEntity;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.tools.PhotoUtil;
import com.google.gson.reflect.TypeToken;

/**
 * 加载艺人主图（actorPhoto/doQueryPhoto.json）。
 */
public class CommentTool {

    /**
     * 当前登录用户的主图。
     */
    public static void getZhutu(Activity activity, ImageView iv) {
        // When no one is logged in, getUserId gives 0, so the request is sent for actor "0".
        loadZhutu(activity, "" + UserCenter.getUserId(), iv);
    }

    public static void getActorZhutu(Activity activity, int actorId, ImageView iv) {
        loadZhutu(activity, "" + actorId, iv);
    }

    /**
     * 没有主图或请求失败时保持原图不变。
     */
    private static void loadZhutu(final Activity activity, String actorId, final ImageView iv) {
        // The TypeToken tells GsonParser to build the response body into a MainImagEntity.
        UserHttpMethod.getZhuTu(actorId, new HttpCallback<MainImagEntity>(new GsonParser<MainImagEntity>(new TypeToken<MainImagEntity>() {
        }.getType())) {
            @Override
            public void onResponse(MainImagEntity result) {
                // The response can arrive after the page has closed, so a finishing or null
                // activity is skipped together with an empty result. The ImageView then keeps
                // whatever it already shows.
                if (activity == null || activity.isFinishing() || result == null || result.getActorPhoto() == null
                        || TextUtils.isEmpty(result.getActorPhoto().getImg())) {
                    return;
                }
                // The stored img path goes through PhotoUtil.initURl before Glide loads it.
                Glide.with(activity).load(PhotoUtil.initURl(result.getActorPhoto().getImg())).into(iv);
            }
        });
    }
}
