// Replaces com.sqk.emojirelease.Emoji (the emoji library is not served by any registry).
// Stand-in written for this project: one emoji, its text code ("[name]") and its image, which here is
// a placeholder circle whose colour getImageUri() gives (see EmojiUtil.decodeSampledBitmapFromResource).
package com.sqk.emojirelease;

public class Emoji {

    private final int imageUri;
    private final String content;

    public Emoji(int imageUri, String content) {
        this.imageUri = imageUri;
        this.content = content;
    }

    public int getImageUri() {
        return imageUri;
    }

    public String getContent() {
        return content;
    }
}
