/*
 * Replaces bracketed emoji codes in a string with inline images and shows the result in a
 * TextView. The emoji list is loaded into a static cache on the first call and reused by later
 * calls. Each bracketed token is checked against that list, and the first entry whose content
 * equals the token covers it with an image span.
 */
package com.cytavex.actor.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sqk.emojirelease.Emoji;
import com.sqk.emojirelease.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyEmojiUtil extends EmojiUtil {

    private static ArrayList<Emoji> emojiList;


    public static void handlerEmojiText(TextView comment, String content,Context context) throws IOException {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        // The lazy match allows no whitespace, so "[a][b]" yields two tokens, "[a]" and "[b]",
        // while "[a b]" yields none.
        String reg = "\\[(\\S+?)\\]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);

        if (emojiList == null) {
            emojiList = getEmojiList(comment.getContext());
        }
        while (m.find()) {
            Iterator<Emoji> iterator = emojiList.iterator();
            seek_map:
            while (iterator.hasNext()) {
                Emoji emoj = iterator.next();
                String tempText = m.group();
                // The whole match, brackets included, must equal the emoji content, and any token
                // with no match stays as plain text.
                if (tempText.equals(emoj.getContent())){
                    sb.setSpan(new ImageSpan(context,
                                    decodeSampledBitmapFromResource(context.getResources(), emoj.getImageUri(),
                                            dip2px(context,15), dip2px(context,15))), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break seek_map;
                }
            }
        }
        comment.setText(sb);

    }

}
