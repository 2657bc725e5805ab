/*
 * Shows the videos on the device in a grid with a camera tile first, and returns a chosen path to
 * the caller as the "result" extra with RESULT_OK. Tapping a video of 30 seconds or less returns
 * it at once. Tapping the camera tile asks for storage and camera permission, then records into a
 * new file whose path onActivityResult returns. The list is reloaded on a worker thread on every
 * onResume and handed to the main thread through mHandler, while the static fileUri and filePath
 * carry the capture target from gotoCamera to onActivityResult.
 */
package com.cytavex.actor.videopicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.common.BaseActivity;
import com.cytavex.actor.common.CommonAdapter;
import com.cytavex.actor.common.CommonViewHolder;
import com.cytavex.actor.common.Constant;
import com.cytavex.actor.dialog.DialogTools;
import com.cytavex.actor.tools.FileUtils_AndroidN;
import com.cytavex.actor.tools.SettingUtil;
import com.cytavex.actor.view.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSelectActivity extends BaseActivity {

    private static final int STORAGE_REQUEST_CODE = 1;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.gv)
    GridView gv;
    CommonAdapter<VideoEntity> adapter;
    /**
     * Tile height in pixels, set in onCreate and read each time a grid item is bound.
     */
    int mHeight = 0;
    final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 3;
    final int SUCCESS = 0;
    final int FAILURE = 1;
    /**
     * Backs the adapter, and index 0 always holds an empty entry that stands for the camera tile.
     */
    List<VideoEntity> listVideos = new ArrayList<>();
    private static Uri fileUri;
    private static String filePath;

    /**
     * The picked path arrives in the caller's onActivityResult, under this request code, as the
     * "result" extra.
     */
    public static void launch(Activity activity, int RequestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        activity.startActivityForResult(intent, RequestCode);
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ButterKnife.bind(this);
        // Takes the screen width less a 20dp margin and splits it three ways. With a width of 1080
        // and dip2px giving 60, each tile is (1080 - 60) / 3 = 340 pixels tall.
        mHeight = (SettingUtil.getDisplaywidthPixels() - SettingUtil.dip2px(this, 20)) / 3;
        adapter = new CommonAdapter<VideoEntity>(this, R.layout.item_select_video) {
            @Override
            public void convert(CommonViewHolder viewHolder, VideoEntity item, int position) {
                ViewGroup.LayoutParams params = viewHolder.getView(R.id.iv).getLayoutParams();
                params.height = mHeight;
                viewHolder.getView(R.id.iv).setLayoutParams(params);
                // Position 0 is the camera tile. Its thumbnail is made invisible rather than
                // removed, so the tile keeps its height, and the duration label is removed.
                if (position == 0) {
                    viewHolder.getView(R.id.cameraIv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.iv).setVisibility(View.INVISIBLE);
                    viewHolder.getView(R.id.timeTv).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.cameraIv).setVisibility(View.GONE);
                    viewHolder.getView(R.id.iv).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.timeTv).setVisibility(View.VISIBLE);
                    // Splits the millisecond duration into hours, the remaining minutes and the
                    // remaining seconds, so 3725000 ms gives 01:02:05.
                    String interval = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(item.getDuration()),
                            TimeUnit.MILLISECONDS.toMinutes(item.getDuration()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(item.getDuration())),
                            TimeUnit.MILLISECONDS.toSeconds(item.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(item.getDuration())));
                    viewHolder.setText(R.id.timeTv, interval);
                    // The thumbnail is decoded from the local file as a still bitmap.
                    Glide.with(VideoSelectActivity.this).
                            load(Uri.fromFile(new File(item.getPath()))).
                            asBitmap().
                            into((ImageView) viewHolder.getView(R.id.iv));

                }

            }
        };
        gv.setAdapter(adapter);
        listVideos.clear();
        // Seeds the grid with the camera tile so it can be used before the first scan completes.
        listVideos.add(new VideoEntity());
        adapter.setData(listVideos);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0)
                    gotoCamera();
                else {
                    // Only clips longer than 30000 ms are refused, so a clip of exactly 30 seconds
                    // is accepted. A refused tap shows a toast and keeps the picker open.
                    if (adapter.getItem(i).getDuration() > 30000) {
                        ToastUtil.show("请选择30秒以内的视频");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("result", adapter.getItem(i).getPath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    private void gotoCamera() {
        // Both permissions are needed, so if either is missing both are requested, and
        // onRequestPermissionsResult calls back here once they are granted.
        if (ContextCompat.checkSelfPermission(VideoSelectActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(VideoSelectActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(VideoSelectActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    STORAGE_REQUEST_CODE);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Must run before startActivityForResult, because building the file also records
            // filePath, which onActivityResult returns.
            fileUri = getOutputMediaFileUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // EXTRA_DURATION_LIMIT is in seconds, so the camera stops at the same 30-second limit
            // that the grid enforces.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
        }
    }

    private Uri getOutputMediaFileUri() {
        return FileUtils_AndroidN.getUriForFile(this, getOutputMediaFile());
    }

    private File getOutputMediaFile() {
        // Creates the folder under the public Pictures directory on first use, and returns null if
        // that fails.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), Constant.fileNmae);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        // Set as a side effect, this static field holds the path that is returned after a
        // successful capture.
        filePath = mediaFile.getPath();
        return mediaFile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHandler closes this dialog whichever message the scan sends.
        DialogTools.showWaittingDialog(VideoSelectActivity.this);
        new initVideosThread().start();
    }

    /**
     * Queries videos through VideoProvider off the main thread and reports back with a SUCCESS or
     * FAILURE message.
     */
    class initVideosThread extends Thread {

        public initVideosThread() {
        }

        @Override
        public void run() {
            super.run();
            VideoProvider provider = new VideoProvider(VideoSelectActivity.this);
           List<VideoEntity> list = provider.getList();
            // A null result leaves the previous list untouched. Otherwise a new list is built with
            // the camera entry first, and the handler puts it in place on the main thread.
            List<VideoEntity> videos = new ArrayList<>();
            if (list != null) {
                videos.add(new VideoEntity());
                videos.addAll(list);
            }

            // An empty scan also counts as FAILURE, so the grid keeps whatever it showed before.
            if (list == null || list.size() == 0) {
                Message message = new Message();
                message.what = FAILURE;
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = SUCCESS;
                message.obj = videos;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogTools.closeWaittingDialog();
            // FAILURE needs no case, since closing the dialog above is all it does.
            switch (msg.what) {
                case SUCCESS:
                    listVideos = (List<VideoEntity>) msg.obj;
                    adapter.setData(listVideos);
                    break;
            }
        }
    };

    @OnClick({R.id.back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // Only the first result, for storage, is checked. Camera permission is checked
                // again directly before retrying, so granting storage but denying camera does
                // nothing further.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(VideoSelectActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        gotoCamera();
                    }
                    break;
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The path comes from filePath, not from the returned intent, and a cancelled recording
        // leaves the picker open.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(filePath)) {
                Intent intent = new Intent();
                intent.putExtra("result", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
