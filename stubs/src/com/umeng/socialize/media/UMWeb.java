// Replaces com.umeng.socialize.media.UMWeb (the Umeng social SDK is not served by any registry).
// Plain stand-in written for this project: a link card (url, title, description, thumbnail). Nothing
// is sent anywhere (see ShareAction), so its parts are not kept.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
