// Replaces com.umeng.socialize.media.UMImage (the Umeng social SDK is not served by any registry).
// Plain stand-in written for this project: an image (a drawable resource) attached to a share. Nothing
// is sent anywhere (see ShareAction), so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
