// Replaces com.umeng.socialize.bean.SHARE_MEDIA (the Umeng social SDK is not served by any registry).
// Plain stand-in written for this project: the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE;

    /** The platform's key as the share panel names it. */
    public String toSnsPlatform() {
        return name().toLowerCase();
    }
}
