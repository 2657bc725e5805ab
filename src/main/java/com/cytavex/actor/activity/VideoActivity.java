/*
 * Plays one server video full screen in the platform VideoView with media controls. launch passes
 * a server-relative path. A waiting dialog shows until the player is prepared, and then playback
 * starts by itself. When the video ends, a toast appears and the screen closes. Pausing the screen
 * also closes the dialog.
 */
package com.cytavex.actor.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavex.actor.R;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.http.HttpUtil;
import com.cytavex.actor.view.ToastUtil;

public class VideoActivity extends AppCompatActivity{

    @BindView(R.id.videoView)
    VideoView videoView;
    private String videoUrl;

    public static   void launch(Context activity, String url) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("videoUrl",url);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏无间隙
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        videoUrl=getIntent().getStringExtra("videoUrl");
        ButterKnife.bind(this);
        DialogTools.showVideoWaittingDialog(this);
        // The extra holds a path on the server, and it is appended to the server's base address.
        videoUrl="http://" + HttpUtil.getServer() + "/ysq"+videoUrl;
        Uri uri = Uri.parse(videoUrl);
        // Finds the same R.id.videoView view that ButterKnife bound, replacing the field with it.
        videoView = (VideoView) this.findViewById(R.id.videoView);
        //设置视频控制器
        videoView.setMediaController(new MediaController(this));
        //播放完成回调
        videoView.setOnCompletionListener( new MyPlayerOnCompletionListener());
        //设置视频路径
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The dialog closes only once the stream is ready, and start is called from here
                // because nothing starts playback before it.
                DialogTools.closeWaittingDialog();
                mp.start();
            }
        });//开始播放视频
    }

    @Override
    protected void onPause() {
        // Closed before super, so a dialog still waiting on preparation does not stay up after the
        // screen leaves.
        DialogTools.closeWaittingDialog();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView=null;
    }


    /**
     * Runs once playback reaches the end: it shows the finished toast and closes the screen.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            ToastUtil.show("播放结束");
            VideoActivity.this.finish();
        }
    }

}
