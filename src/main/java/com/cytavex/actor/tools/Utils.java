/*
 * Formats timestamps with a fixed pattern chosen by each method. It parses a year-month-day
 * birthday and turns a date into full years of age. It also handles images: decoding a file at a
 * reduced power-of-two size, writing a bitmap to a uniquely named JPEG in the cache directory, and
 * drawing one visible grid item into a new bitmap.
 */
package com.cytavex.actor.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期、年龄和图片的小工具
 */
public class Utils {
    /**
     * 上传前缩小图片的目标宽高
     */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    private static String format(String pattern, long time) {
        // A new formatter is made on each call because SimpleDateFormat instances must not be
        // shared between threads. It uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 今天，如 2024-05-03
     */
    public static String getDateFormat() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * 月-日，如 05-03
     */
    public static String getDate(long time) {
        return format("MM-dd", time);
    }

    /**
     * 年-月-日 时:分
     */
    public static String getDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 年-月-日
     */
    public static String getDateTimeM(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 解析生日，如 1990-3-5 或 1990-03-05
     */
    public static Date parse(String birthday) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
    }

    /**
     * 周岁
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Starts from the difference in years and subtracts one if this year's birthday hasn't
        // come yet. Born 1990-08-15 and checked on 2024-05-03, month 4 is before month 7 (Calendar
        // months count from 0), so 34 becomes 33.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 按 2 的幂缩小读入图片，缩到再减半时宽不足 480 且高不足 800 为止（结果宽小于 960、高小于 1600）；读不出时为 null
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Example 3000×4000: at 1, half the width (1500) is still ≥ 480, so it becomes 2. At 2, a
        // quarter (750) is still ≥ 480, so it becomes 4. At 4, 375 < 480 and 500 < 800, so it
        // stops, giving 750×1000.
        while (options.outWidth / (inSampleSize * 2) >= SMALL_WIDTH
                || options.outHeight / (inSampleSize * 2) >= SMALL_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared first, or the second decode would again read only the bounds and return
        // no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片存为缓存目录下的新 JPEG 文件，返回其路径；图片为 null 或写入失败时为 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Falls back to the internal cache when getExternalCacheDir returns null, for example when
        // external storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        FileOutputStream out = null;
        try {
            // createTempFile adds a unique part to the name, so earlier saves are never
            // overwritten.
            File file = File.createTempFile("img_", ".jpg", dir);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 截取网格中第 position 项（当前可见）的画面
     */
    public static Bitmap shotListView(GridView gridView, int position) {
        // An AdapterView's children are only the visible rows, so the adapter position is shifted
        // by the first visible one. The position must be on screen for a child to exist.
        View item = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills with white first so that transparent parts of the item come out white instead of
        // transparent in the ARGB bitmap.
        canvas.drawColor(Color.WHITE);
        item.draw(canvas);
        return bitmap;
    }
}
