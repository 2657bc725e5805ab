/*
 * Screen that keeps its own list of chosen paths in step with the grid fragment through the
 * ImageSelCallback methods, and finishes with that list. Callers start it through startActivity
 * with a config. A single pick or a camera shot finishes at once, while multi pick waits for the
 * confirm button. The list is saved across recreation, and the confirm label is refreshed after
 * every change.
 */
package com.cytavex.actor.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.cytavex.actor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：宿主 ImgSelFragment。选好的图片路径以 ArrayList&lt;String&gt; 放在 "result" 里返回（RESULT_OK）。
 */
public class ImgSelActivity extends AppCompatActivity implements ImageSelCallback {
    private static final String INTENT_CONFIG = "config";
    public static final String INTENT_RESULT = "result";

    private ImgSelConfig config;
    private ArrayList<String> result = new ArrayList<>();
    private Button btnConfirm;

    /**
     * Passes the config as a Serializable extra; the caller receives the paths in onActivityResult
     * under the same requestCode.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra(INTENT_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_sel);
        config = (ImgSelConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        // 单选时点中即返回，不需要“完成”按钮
        btnConfirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!result.isEmpty()) exit();
            }
        });
        findViewById(R.id.imgSelBackTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this way sets no result, so the caller sees RESULT_CANCELED with no
                // data.
                finish();
            }
        });
        // On recreation the FragmentManager restores the existing fragment, so the fragment is
        // added only on first creation; adding it again would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fmImageList, ImgSelFragment.newInstance(config)).commit();
        } else {
            // Restores the paths chosen before recreation, matching the fragment's own restored
            // list.
            result = savedInstanceState.getStringArrayList(INTENT_RESULT);
        }
        updateConfirm();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(INTENT_RESULT, result);
    }

    /**
     * The label shows the picked count over the limit, e.g. 2 paths with maxNum 9 gives 完成(2/9);
     * the button stays disabled while the list is empty.
     */
    private void updateConfirm() {
        btnConfirm.setEnabled(!result.isEmpty());
        btnConfirm.setText("完成(" + result.size() + "/" + config.maxNum + ")");
    }

    private void exit() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onImageSelected(String path) {
        // Skips duplicates so a repeated callback cannot count one path twice.
        if (!result.contains(path)) result.add(path);
        updateConfirm();
    }

    @Override
    public void onImageUnselected(String path) {
        result.remove(path);
        updateConfirm();
    }

    /**
     * A photo just taken is returned at once, together with what was already picked.
     */
    @Override
    public void onCameraShot(File imageFile) {
        result.add(imageFile.getAbsolutePath());
        exit();
    }

    @Override
    public void onSingleImageSelected(String path) {
        // Clears first so exactly one path is returned, even if earlier callbacks added others.
        result.clear();
        result.add(path);
        exit();
    }
}
