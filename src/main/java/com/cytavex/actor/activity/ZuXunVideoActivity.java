/*
 * Plays the video in the "videoUrl" extra full screen and loops it. The player reads through the
 * HttpProxyCacheServer from App, which fetches the remote file and caches it. onPause records the
 * position and pauses. onResume seeks back to it and resumes, so playback continues where it
 * stopped. The waiting dialog opens before the layout is set and closes when the player is
 * prepared or the screen pauses.
 */
package com.cytavex.actor.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.cytavex.actor.R;
import com.cytavex.actor.common.App;
import com.cytavex.actor.dialog.DialogTools;

public class ZuXunVideoActivity extends AppCompatActivity {

    @BindView(R.id.videoView)
    VideoView videoView;
    private String videoUrl;
    /**
     * Playback position in milliseconds, saved in onPause. It is 0 until the first pause, so the
     * first onResume seeks to the start.
     */
    private int seek=0;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before the video is prepared. VideoView keeps a
        // seek requested before preparation and applies it once the video is ready.
        videoView.seekTo(seek);
        videoView.resume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogTools.showVideoWaittingDialog(this);
        //全屏无间隙
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        videoUrl=getIntent().getStringExtra("videoUrl");
        HttpProxyCacheServer proxy = App.getProxy(this);
        // getProxyUrl gives the address the player opens in place of the remote one. Requests to
        // it go through the proxy, which downloads and caches the file.
        final String proxyUrl = proxy.getProxyUrl(videoUrl);
        videoView = (VideoView) this.findViewById(R.id.videoView);
        //设置视频控制器
        videoView.setMediaController(new MediaController(this));
        //设置视频路径
        videoView.setVideoPath(proxyUrl);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                DialogTools.closeWaittingDialog();
                mp.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts from the beginning on completion, so the video loops until the screen
                // is left, with no toast or finish.
                mediaPlayer.start();
                //在这里我们通过Mediaplayer的OnCompletionListener事件来实现视频的自动播放
            }
        });
    }

    private  void treatOrientation(Uri url){
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(this, url);

        //当前视频的高度
        int height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        //当前视频的宽度
        int width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        // 高跟宽必须不为 0
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        //屏幕宽度
        int screenWidth = metric.widthPixels;
        //屏幕高度
        int screenHeight = metric.heightPixels;

        if (width != 0 && height != 0) {
            if (width > height) {
                //如果视频的宽度大于视频的高度
                if (screenHeight > screenWidth){
                    //如果屏幕高度大于屏幕宽度 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    //如果屏幕宽度不小于屏幕高度 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                //如果视频的高度大于视频的宽度
                if (screenHeight > screenWidth){
                    // video goes portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        DialogTools.closeWaittingDialog();
        // The position is read before pausing so onResume can seek back to the same point.
        seek=videoView.getCurrentPosition();
        videoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView=null;
    }


    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            videoView.start();
        }
    }

}
