/*
 * Queries the media store for each video's file path and duration, newest first by date added, and
 * turns each cursor row into a VideoEntity.
 */
package com.cytavex.actor.videopicker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本机视频，最新的在前。
 */
public class VideoProvider {
    private Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    /**
     * Returns null without the storage permission or when the media store cannot be queried.
     */
    public List<VideoEntity> getList() {
        // The permission is checked before querying. Returning null lets callers tell a missing
        // permission apart from an empty result.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) return null;
        // The indexes 0 and 1 read below follow this projection's order: DATA first, then
        // DURATION.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // query can return null. When there are no videos the result is an empty list, not null.
        if (cursor == null) return null;
        List<VideoEntity> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                VideoEntity video = new VideoEntity();
                video.setPath(cursor.getString(0));
                video.setDuration(cursor.getLong(1));
                list.add(video);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
