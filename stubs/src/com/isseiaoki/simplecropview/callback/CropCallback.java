// Replaces com.isseiaoki.simplecropview.callback.CropCallback (the crop library is not served by any
// registry). Stand-in written for this project: receives the cropped bitmap or the error.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
