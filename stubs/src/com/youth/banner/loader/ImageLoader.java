// Replaces com.youth.banner.loader.ImageLoader (the banner library is not served by any registry).
// Stand-in written for this project: the banner hands each page's ImageView and path to it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
