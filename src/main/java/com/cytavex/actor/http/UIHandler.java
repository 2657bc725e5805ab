/*
 * Delivers HTTP results on the main thread. The handler is bound to the main Looper, so a message
 * whose what is CALLBACK_SUCCESSFUL or CALLBACK_FAILED runs the matching HttpCallback method on
 * the UI thread. The callback is held only weakly, so once it has been garbage-collected its
 * result is dropped without notice.
 */
package com.cytavex.actor.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class UIHandler<T> extends Handler
{
    protected static final int CALLBACK_SUCCESSFUL = 1;
    protected static final int CALLBACK_FAILED = 2;
    private WeakReference mWeakReference;

    public UIHandler(HttpCallback<T> callback)
    {
        super(Looper.getMainLooper());
        mWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case CALLBACK_SUCCESSFUL:
                // A success message must carry a T in obj. The cast is unchecked, so a wrong type
                // fails later, where the callback uses the value.
                T t = (T) msg.obj;
                HttpCallback httpCallback = (HttpCallback) mWeakReference.get();
                if (httpCallback != null)
                {
                    httpCallback.onResponse(t);
                }
                break;
            case CALLBACK_FAILED:
                // A failure message must carry an IOException in obj; any other type makes this
                // cast throw on the main thread.
                IOException e = (IOException) msg.obj;
                HttpCallback failurecall = (HttpCallback) mWeakReference.get();
                if (failurecall != null)
                {
                    failurecall.onFailure(e);
                }
                break;
            default:
                super.handleMessage(msg);
                break;

        }
    }
}
