/*
 * Gives each request a new empty form builder and keeps the app's version number for update
 * checks.
 */
package com.cytavex.actor.http;

import okhttp3.FormBody;

public class FormBodyBuilder
{
    /**
     * 本应用的版本号，与服务器版本记录的 id 比较（AboutActivity）
     */
    public static final int versionCode = 1;

    /**
     * 表单请求体
     */
    public static FormBody.Builder initFormEncodingBuilder()
    {
        return new FormBody.Builder();
    }
}
