// Replaces com.isseiaoki.simplecropview.CropImageView (the crop library is not served by any registry).
// Stand-in written for this project: shows the bitmap (fit centre) with a fixed frame of the crop
// mode's ratio centred on it (the largest one that fits, times the initial frame scale), dims what
// lies outside, and crops the bitmap to that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the bitmap with a crop frame of fixed size and place that touches never move or resize,
 * unlike SimpleCropView, where the user drags the frame and its handles; here a touch only toggles
 * whether guides and handles are drawn.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * Only RATIO_4_3 exists here, whereas the library's CropMode also offers other ratios, a
         * free mode, a fit-image mode and circle modes.
         */
        RATIO_4_3(4, 3);

        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /** When guides and handles are drawn: only while the view is touched, or never. */
    public enum ShowMode {
        SHOW_ON_TOUCH, NOT_SHOW
    }

    private CropMode cropMode;
    private float frameScale = 1f;
    private int guideColor = Color.WHITE;
    private ShowMode guideShowMode = ShowMode.SHOW_ON_TOUCH;
    private ShowMode handleShowMode = ShowMode.SHOW_ON_TOUCH;
    private boolean touching;
    private Uri sourceUri;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        frameScale = scale;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        sourceUri = uri;
        super.setImageURI(uri);
    }

    /** The URI given to setImageURI, or null when the image came as a bitmap or drawable. */
    public Uri getSourceUri() {
        return sourceUri;
    }

    /** Crops the image read from source, or the bitmap shown when source is null. */
    public CropRequest crop(Uri source) {
        return new CropRequest(source);
    }

    public class CropRequest {
        private final Uri source;

        CropRequest(Uri source) {
            this.source = source;
        }

        /**
         * Decodes and crops on the calling thread and calls back before returning, whereas the
         * library crops in the background and calls back on the main thread.
         */
        public void execute(CropCallback callback) {
            Bitmap bitmap;
            if (source == null) {
                bitmap = shownBitmap();
            } else {
                try (InputStream in = getContext().getContentResolver().openInputStream(source)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
            }
            if (bitmap == null) {
                callback.onError(new IllegalStateException("no image to crop"));
                return;
            }
            Rect r = frame(bitmap);
            callback.onSuccess(Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height()));
        }
    }

    private Bitmap shownBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The frame in bitmap pixels: the crop mode's ratio (the bitmap's own without a mode), centred. */
    private Rect frame(Bitmap b) {
        float rx = cropMode == null ? b.getWidth() : cropMode.ratioX;
        float ry = cropMode == null ? b.getHeight() : cropMode.ratioY;
        float w = Math.min(b.getWidth(), b.getHeight() * rx / ry) * frameScale;
        int fw = Math.max(1, Math.round(w));
        int fh = Math.max(1, Math.min(b.getHeight(), Math.round(w * ry / rx)));
        int left = (b.getWidth() - fw) / 2;
        int top = (b.getHeight() - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = shownBitmap();
        if (b == null) {
            return;
        }
        RectF f = new RectF(frame(b));
        getImageMatrix().mapRect(f);
        f.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
        if (touching && guideShowMode == ShowMode.SHOW_ON_TOUCH) {
            paint.setColor(guideColor);
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3, y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, paint);
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
        if (touching && handleShowMode == ShowMode.SHOW_ON_TOUCH) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            float s = 6 * getResources().getDisplayMetrics().density;
            for (float x : new float[]{f.left, f.right}) {
                for (float y : new float[]{f.top, f.bottom}) {
                    canvas.drawCircle(x, y, s, paint);
                }
            }
        }
    }
}
