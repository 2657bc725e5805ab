// Replaces com.sqk.emojirelease.EmojiUtil (the emoji library is not served by any registry).
// Stand-in written for this project: the emoji list (codes "[name]", each drawn as a solid circle of
// its own colour, so no resources are needed) and the turning of codes in a text into image spans.
package com.sqk.emojirelease;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    private static final String[] NAMES = {"微笑", "大笑", "害羞", "流泪", "生气", "惊讶", "调皮", "得意",
            "疑问", "再见", "点赞", "鼓掌", "爱心", "玫瑰", "太阳", "月亮", "咖啡", "蛋糕", "礼物", "握手"};
    private static final int[] COLORS = {0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000};

    public static ArrayList<Emoji> getEmojiList(Context context) {
        ArrayList<Emoji> list = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            list.add(new Emoji(COLORS[i], "[" + NAMES[i] + "]"));
        }
        return list;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The emoji's image at reqWidth x reqHeight: a solid circle of the colour imageUri. */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int imageUri, int reqWidth, int reqHeight) {
        Bitmap bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(imageUri);
        new Canvas(bitmap).drawCircle(reqWidth / 2f, reqHeight / 2f, Math.min(reqWidth, reqHeight) / 2f, paint);
        return bitmap;
    }

    /** Shows content in the TextView with every known "[name]" code replaced by its image. */
    public static void handlerEmojiText(TextView comment, String content, Context context) throws IOException {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        ArrayList<Emoji> emojis = getEmojiList(context);
        int size = dip2px(context, 20);
        Matcher m = Pattern.compile("\\[(\\S+?)\\]").matcher(content);
        while (m.find()) {
            for (Emoji emoji : emojis) {
                if (emoji.getContent().equals(m.group())) {
                    Bitmap image = decodeSampledBitmapFromResource(context.getResources(), emoji.getImageUri(), size, size);
                    sb.setSpan(new ImageSpan(context, image), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        comment.setText(sb);
    }
}
