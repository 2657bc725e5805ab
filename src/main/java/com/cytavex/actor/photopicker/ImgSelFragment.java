/*
 * Loads every image path from the media store, groups the paths by parent directory and shows the
 * chosen group in a grid, with an optional camera cell first. Taps update the local selected list
 * and report each change to the host through ImageSelCallback. Reading waits for storage
 * permission. The camera flow runs permission, then the capture intent, then onActivityResult,
 * with tempFile carrying the output path between them. Selected paths and tempFile are saved so
 * both survive recreation.
 */
package com.cytavex.actor.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cytavex.actor.R;
import com.cytavex.actor.common.Constant;
import com.cytavex.actor.tools.FileUtils_AndroidN;
import com.cytavex.actor.view.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片网格：媒体库里的图片按时间倒序，可按文件夹筛选；需要时第一格是拍照。
 * 结果通过宿主实现的 ImageSelCallback 交回。
 */
public class ImgSelFragment extends Fragment {
    /**
     * Request code for the camera capture started with startActivityForResult; 6 and 7 below are
     * the permission request codes for the camera and for reading storage.
     */
    private static final int REQUEST_CAMERA = 5;
    private static final int REQUEST_PERMISSION = 6;
    private static final int REQUEST_READ = 7;

    @BindView(R.id.rvImageList)
    GridView mRvImageList;
    @BindView(R.id.btnAlbumSelected)
    Button mBtnAlbumSelected;
    @BindView(R.id.rlBottom)
    RelativeLayout mRlBottom;
    Unbinder unbinder;

    private ImgSelConfig config;
    private ImageSelCallback callback;
    /**
     * Index 0 is always the all-images folder; loadImages rebuilds this list from scratch.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * 当前文件夹里的图片
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Paths chosen in multi mode, matched by path so a choice holds across folder switches; the
     * activity keeps its own copy in step through the callbacks.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter = new ImageAdapter();
    /**
     * Output file of the pending capture, kept in saved state because the fragment may be rebuilt
     * while the camera app is in front.
     */
    private File tempFile;
    /**
     * Grid row height in pixels, a third of the screen width; e.g. a 1080 px wide screen gives 360
     * px rows.
     */
    private int cellSize;

    /**
     * The config goes into arguments so it is available again after the system recreates the
     * fragment.
     */
    public static ImgSelFragment newInstance(ImgSelConfig config) {
        ImgSelFragment fragment = new ImgSelFragment();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_sel, container, false);
        unbinder = ButterKnife.bind(this, view);
        config = (ImgSelConfig) getArguments().getSerializable("config");
        // The host must implement ImageSelCallback, or this cast throws ClassCastException.
        callback = (ImageSelCallback) getActivity();
        // Restores both before the grid is drawn, so check marks and the pending capture file come
        // back after recreation.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList("selected");
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        mRvImageList.setAdapter(adapter);
        mRvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Image image = adapter.getItem(position);
                // Order matters. The camera cell is a null item, and single mode returns at once.
                // The contains check comes before the limit check, so a full selection can still
                // be reduced: with maxNum 9 and 9 picked, tapping a picked image removes it, while
                // tapping a new one only shows the toast.
                if (image == null) {
                    takePhoto();
                } else if (!config.multiSelect) {
                    callback.onSingleImageSelected(image.path);
                } else if (selected.contains(image.path)) {
                    selected.remove(image.path);
                    callback.onImageUnselected(image.path);
                } else if (selected.size() >= config.maxNum) {
                    ToastUtil.show("最多选择" + config.maxNum + "张");
                } else {
                    selected.add(image.path);
                    callback.onImageSelected(image.path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Without read permission the grid starts empty; loadImages then runs from
        // onRequestPermissionsResult once the user grants it.
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", selected);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife-bound views so the fragment does not hold views of a destroyed
        // layout.
        unbinder.unbind();
    }

    /**
     * 读取媒体库：第一个文件夹是“所有图片”，其余按所在目录归类。已删除的文件跳过。
     */
    private void loadImages() {
        // Cleared first so a second load, e.g. after permission is granted, does not duplicate
        // folders.
        folders.clear();
        Folder all = new Folder(true);
        all.name = "所有图片";
        all.images = new ArrayList<>();
        folders.add(all);
        // Only the file path column is read, newest first by date added, so each folder's first
        // image is its newest.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) continue;
                Image image = new Image(path);
                all.images.add(image);
                // A throwaway Folder with only path set serves as the lookup key; indexOf compares
                // with Folder.equals, so grouping depends on how that method matches paths.
                Folder folder = new Folder();
                folder.path = new File(path).getParent();
                int index = folders.indexOf(folder);
                if (index < 0) {
                    // The first image seen becomes the cover; for /x/DCIM/Camera/a.jpg the folder
                    // path is /x/DCIM/Camera and its name is Camera.
                    folder.name = new File(folder.path).getName();
                    folder.cover = image;
                    folder.images = new ArrayList<>();
                    folders.add(folder);
                } else {
                    folder = folders.get(index);
                }
                // Every image lands both in all and in its own folder, so the all count equals the
                // sum of the other folders' counts.
                folder.images.add(image);
            }
            // If the query returns null, only the empty all-images folder remains and the grid
            // shows just the camera cell, if any.
            cursor.close();
        }
        if (!all.images.isEmpty()) all.cover = all.images.get(0);
        showFolder(all);
    }

    private void showFolder(Folder folder) {
        // Points images at the folder's own list rather than a copy, so the adapter reads that
        // list directly.
        images = folder.images;
        mBtnAlbumSelected.setText(folder.name);
        adapter.notifyDataSetChanged();
    }

    /**
     * 底部按钮：选择文件夹
     */
    @OnClick(R.id.btnAlbumSelected)
    public void onClick() {
        // Each entry shows a name and a count, e.g. Camera（12）; the order matches folders, so
        // which indexes it directly.
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).name + "（" + folders.get(i).images.size() + "）";
        }
        new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFolder(folders.get(which));
                    }
                })
                .show();
    }

    private void takePhoto() {
        // The limit applies only in multi mode, so a single-mode shot is never blocked here.
        if (config.multiSelect && selected.size() >= config.maxNum) {
            ToastUtil.show("最多选择" + config.maxNum + "张");
            return;
        }
        // Both permissions are needed; when one is missing the request is sent, and takePhoto runs
        // again from onRequestPermissionsResult after a grant.
        if (!granted(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stops when no app can handle the capture intent, which avoids ActivityNotFoundException
        // from startActivityForResult.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastUtil.show("没有可用的相机");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.fileNmae);
        dir.mkdirs();
        // The name has one-second resolution, so two shots in the same second share a file name.
        tempFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
        // The camera app writes the picture to this URI, whose form depends on the Android
        // version.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils_AndroidN.getUriForFile(getActivity(), tempFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * True only if every listed permission is granted; an empty array yields true.
     */
    private boolean granted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 对话框被取消时 grantResults 为空，按未授权处理，不再重试
        if (requestCode == REQUEST_READ) {
            // granted would report true for an empty permissions array, so the grantResults length
            // check is what makes a cancelled dialog count as denied.
            if (granted(permissions) && grantResults.length > 0) {
                loadImages();
            } else {
                ToastUtil.show("没有读取相册的权限");
            }
        } else if (requestCode == REQUEST_PERMISSION) {
            if (granted(permissions) && grantResults.length > 0) {
                takePhoto();
            } else {
                ToastUtil.show("没有拍照权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and the case where no capture file is known.
        if (requestCode != REQUEST_CAMERA || tempFile == null) return;
        if (resultCode == Activity.RESULT_OK) {
            // 让新照片进入媒体库，下次打开能看到
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
            callback.onCameraShot(tempFile);
        } else {
            // On a cancelled or failed capture, removes whatever may exist at the reserved path so
            // no empty file is left.
            tempFile.delete();
        }
    }

    /**
     * Maps grid positions to images, shifting by one when a camera cell leads the grid.
     */
    private class ImageAdapter extends BaseAdapter {

        private int cameraCount() {
            return config.needCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            // E.g. 3 images with the camera on gives 4 cells; position 0 is the camera and
            // position 1 shows images[0].
            return images.size() + cameraCount();
        }

        /**
         * null for the camera cell.
         */
        @Override
        public Image getItem(int position) {
            return position < cameraCount() ? null : images.get(position - cameraCount());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_img_sel, parent, false);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
            }
            ImageView iv = (ImageView) view.findViewById(R.id.ivImage);
            View camera = view.findViewById(R.id.tvCamera);
            View mask = view.findViewById(R.id.vMask);
            ImageView check = (ImageView) view.findViewById(R.id.ivCheck);
            Image image = getItem(position);
            if (image == null) {
                // Cancels any pending Glide load on a recycled view so a late photo cannot appear
                // in the camera cell.
                Glide.clear(iv);
                iv.setImageDrawable(null);
                camera.setVisibility(View.VISIBLE);
                mask.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                boolean isSelected = selected.contains(image.path);
                camera.setVisibility(View.GONE);
                Glide.with(ImgSelFragment.this).load(new File(image.path)).centerCrop().into(iv);
                mask.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                // Check marks appear only in multi mode; setSelected switches the view's selected
                // state to show the pick.
                check.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
                check.setSelected(isSelected);
            }
            return view;
        }
    }
}
