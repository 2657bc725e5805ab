package com.cytavex.actor.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.cytavex.actor.R;
import com.cytavex.actor.view.CircleImageView;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PhotoUtil {
    /**
     * Prefix added to any address that lacks a scheme. An empty address becomes just this prefix,
     * so the load fails and the error image, where one is set, is shown.
     */
    static String urlStar = "http://";
    public static String initURl(String url) {
        return TextUtils.isEmpty(url) ? "" : (url.startsWith("http://")||url.startsWith("https://")) ? url : urlStar + url;
    }
    /**
     * Takes a weak reference so that a view which has already been collected is skipped. A null
     * referent fails the instanceof test and then the null check, so nothing loads.
     */
    public static void loadingImg(Activity activity,WeakReference<ImageView> iv, String url) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        // Circular avatars get the default avatar as both placeholder and error image. Other views
        // get the generic error image, decoded at the view's current size, or at full size while
        // the view is not laid out yet.
        if (iv.get() instanceof CircleImageView) {
            if (iv.get() != null) {
                Glide.with(activity).load(url)
                        .placeholder(R.mipmap.avatar_default_icon)
                        .thumbnail(0.1f)
                        .error(R.mipmap.avatar_default_icon)
                        .into(iv.get());
            }
        } else if (iv.get() != null) {
            Glide.with(activity)
                    .load(url)
                    .error(R.mipmap.defaut_eorr)
                    .override(iv.get().getWidth() > 0 ? iv.get().getWidth() : Target.SIZE_ORIGINAL,
                            iv.get().getHeight() > 0 ? iv.get().getHeight() : Target.SIZE_ORIGINAL)
                    .into(iv.get());
        }
    }
    /**
     * Sets FIT_CENTER scaling before the load so the whole image fits inside the view, and
     * thumbnail(0.1f) shows a copy at a tenth of the size first.
     */
    public static void loadingFitImg(Activity activity,ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(url).thumbnail(0.1f).error(R.mipmap.defaut_eorr).into(iv);
    }

    /**
     * Works like the other loaders but uses a placeholder chosen by the caller, and a null view is
     * skipped before the address is touched.
     */
    public static void loadingImg(Context activity,ImageView iv, String url,int defaultDrawalbe) {
        if (iv != null){
            if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        Glide.with(activity)
                .load(url)
                .error(R.mipmap.defaut_eorr)
                .thumbnail(0.1f)
                .placeholder(defaultDrawalbe)
                .into(iv);
        }
    }

    /**
     * Unlike the weak-reference variant, the plain branch here loads without an explicit size
     * override.
     */
    public static void loadingImg(Context mContext, ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        if (iv instanceof CircleImageView) {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.avatar_default_icon)
                    .thumbnail(0.1f)
                    .error(R.mipmap.avatar_default_icon)
                    .into(iv);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .error(R.mipmap.defaut_eorr)
                    .into(iv);
        }
    }
    /**
     * asGif decodes the data as an animation, and DiskCacheStrategy.SOURCE caches the downloaded
     * source data rather than resized results.
     */
    public static void loadingGif(Activity activity,ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        Glide.with(activity)
                .load(url)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
    }
    public static void loadingCircle(Context activity, final ImageView iv, String url) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        if (activity != null) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(R.mipmap.avatar_default_icon)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (iv != null)
                                iv.setImageDrawable(resource);
                        }
                    });
        }
    }

    public static void loadingCircle(Context activity, final ImageView iv, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) url = "";
        if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
        if (activity != null) {
            Glide.with(activity)
                    .load(url)
                    .placeholder(placeholder)
                    .thumbnail(0.1f)
                    .override(200,100)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            iv.setImageDrawable(resource);
                        }
                    });
        }
    }

    public static void loadingRoundImg(Context mContext,ImageView iv, String url) {
        // A null address skips the load entirely, but an empty one is still prefixed and
        // requested.
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
            Glide.with(mContext)
                    .load(url)
                    .thumbnail(0.1f)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .into(iv);
        }
    }

    public static void loadingTransformImg(Activity activity,ImageView iv, String url) {
        // Glide refuses to start a load for a destroyed activity, so the call is skipped in that
        // case. isDestroyed exists only from API 17, which is why it is not called at JELLY_BEAN
        // or below.
        if (activity !=null &&(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN||!activity.isDestroyed())) {
            if (url != null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) url = urlStar + url;
                Glide.with(activity)
                        .load(url)
                        .placeholder(R.mipmap.mine_top_bg)
                        .error(R.mipmap.mine_top_bg)
                        .bitmapTransform(new BlurTransformation(activity, /*radius*/ 1,8), new CenterCrop(activity))
                        .into(iv);
            }
        }
    }
}
