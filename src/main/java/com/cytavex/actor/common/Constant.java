/*
 * Holds app-wide string constants. shareSquareUrl is built once, when the class is initialized,
 * from HttpUtil.getServer(), so a later change to the server is not reflected in it.
 */
package com.cytavex.actor.common;

import com.cytavex.actor.http.HttpUtil;

public class Constant {
    /**
     * 广场帖子的分享链接，后面接帖子 id
     */
    public static final String shareSquareUrl = "http://" + HttpUtil.getServer() + "/ysq/admin/square/share.html?id=";

    /**
     * 拍摄的照片（选图页）和视频（选视频页）存放在 Pictures 下的这个目录
     */
    public static final String fileNmae = "actor";
}
