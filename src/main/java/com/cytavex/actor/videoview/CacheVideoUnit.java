/*
 * Points a VideoView at the given address, starts it looping once prepared, and swallows playback
 * errors.
 */
package com.cytavex.actor.videoview;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * 组讯头部的视频：循环播放。传入的地址已经是 App.getProxy(...).getProxyUrl(...) 给出的缓存代理地址。
 */
public class CacheVideoUnit {

    public void play(Activity activity, VideoView videoView, String url) {
        videoView.setVideoPath(url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping and start wait for onPrepared because the player is not ready right
                // after setVideoPath.
                mp.setLooping(true);
                mp.start();
            }
        });
        // Returning true keeps VideoView from popping its "can't play" dialog over the list.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // By MediaPlayer's contract, returning true also keeps the completion listener
                // from being called for this error.
                return true;
            }
        });
    }
}
