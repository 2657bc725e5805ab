/*
 * Subclasses override onResponse(T) and onFailure(IOException). The OkHttp-side overrides turn
 * every outcome into one message through send, and UIHandler turns that message back into the
 * matching hook.
 */
package com.cytavex.actor.http;

import android.os.Message;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp 回调：在 OkHttp 线程里用 Parser 解析响应，再经 UIHandler 在主线程交给
 * onResponse(T)（解析失败时为 null）或 onFailure(IOException)。HTTP 状态码不是 2xx 时算失败。
 */
public class HttpCallback<T> implements Callback
{
    private Parser<T> mParser;
    private UIHandler<T> mHandler;

    public HttpCallback(Parser<T> parser)
    {
        this.mParser = parser;
        this.mHandler = new UIHandler<>(this);
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        send(UIHandler.CALLBACK_FAILED, e);
    }

    @Override
    public void onResponse(Call call, Response response)
    {
        try
        {
            if (response.isSuccessful())
            {
                send(UIHandler.CALLBACK_SUCCESSFUL, mParser.parse(response));
            } else
            {
                // A non-2xx reply becomes a failure whose message carries the status code, e.g.
                // HTTP 404.
                send(UIHandler.CALLBACK_FAILED, new IOException("HTTP " + response.code()));
            }
        } finally
        {
            // Closing in finally releases the connection even if parsing throws.
            response.close();
        }
    }

    /**
     * 主线程，成功（解析结果，可能为 null）
     */
    public void onResponse(T t)
    {
    }

    /**
     * 主线程，网络失败
     */
    public void onFailure(IOException e)
    {
        Log.d("艺人", "请求失败：" + e);
    }

    private void send(int what, Object obj)
    {
        final Message msg = mHandler.obtainMessage(what, obj);
        // UIHandler 只弱引用本回调：由这个 Runnable 强引用它，直到主线程处理完消息
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The message is handled directly inside the posted Runnable rather than sent. It
                // therefore never waits in the queue with only the handler's weak reference to
                // this callback.
                mHandler.handleMessage(msg);
            }
        });
    }
}
