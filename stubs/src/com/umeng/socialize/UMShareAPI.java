// Replaces com.umeng.socialize.UMShareAPI (the Umeng social SDK is not served by any registry).
// Plain stand-in written for this project: no platform app or SDK is reached. Sign-in answers with the
// account that the system property "actor.social.account" names, as "uid,name,gender,iconurl"
// (iconurl may be empty), read at each call; with no account set it answers onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String ACCOUNT_PROPERTY = "actor.social.account";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    /** Every request is answered at once, so none is left pending to restore after a restart. */
    public void fetchAuthResultWithBundle(Activity activity, Bundle savedInstanceState, UMAuthListener listener) {
    }

    /** No platform activity is ever started, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    /** onStart at once, then onComplete with the account's map (or onError) posted to the main thread. */
    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        final String[] f = account.split(",", 4);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (f.length < 3 || f[0].trim().isEmpty()) {
                    listener.onError(platform, action,
                            new IllegalStateException("未设置第三方账号（" + ACCOUNT_PROPERTY + "）"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", f[0].trim());
                data.put("name", f[1].trim());
                data.put("gender", f[2].trim());
                data.put("iconurl", f.length > 3 ? f[3].trim() : "");
                listener.onComplete(platform, action, data);
            }
        });
    }
}
