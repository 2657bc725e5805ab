/*
 * Keeps the Application instance in a static field so static helpers can reach a Context. It also
 * lazily creates one HttpProxyCacheServer and reuses it from then on.
 */
package com.cytavex.actor.common;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Application：保存自身实例（UserCenter、SettingUtil、ToastUtil 用它取 Context），
 * 并持有唯一的视频缓存代理。
 */
public class App extends Application {
    private static App instance;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until Application.onCreate has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 视频缓存代理，第一次使用时创建，之后一直用同一个。
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires the application context to be this App class.
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            // Created on the first call; every later call returns this same instance.
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
