package com.cytavex.actor.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 起不能把 file:// 交给其他应用，改用 FileProvider 的 content://
 */
public class FileUtils_AndroidN {
    /**
     * Must match the authority of a provider declared for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.cytavex.actor.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
