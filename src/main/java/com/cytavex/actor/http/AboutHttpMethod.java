/*
 * Sends the two requests behind the about screen: a version query with an empty form, and a
 * feedback form of user id, text and an optional file. Each builds its own OkHttpClient and
 * returns at once, with the answer delivered to the given callback.
 */
package com.cytavex.actor.http;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 关于：版本更新、意见反馈。
 */
public class AboutHttpMethod {

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    //最新版本
    public static void systemUpdate(HttpCallback callBack) {
        // No fields are added: an empty form body, still sent as a POST.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("dVersion/queryVersion.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //意见反馈，filePath 为空时只发文字
    public static void submitYijian(String actorId, String content, String filePath, HttpCallback callBack) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        multipartBodyBuilder.addFormDataPart("content", content);
        if (filePath != null) {
            File file = new File(filePath);
            // The part is named file and carries the last path segment as its file name, e.g.
            // a.png for /x/y/a.png.
            multipartBodyBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("feedback/addFeedback.json"))
                .post(requestBody)
                .build();
        // Longer timeouts than the default client, because of the upload: 30 s to connect and 60 s
        // to write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }
}
