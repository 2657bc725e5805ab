/*
 * Client calls for user messages and square notices. Each one builds a form POST from the base
 * builder, sends it with a new OkHttpClient and leaves the result to the HttpCallback. Unlike the
 * other request classes here, ids arrive from the caller as strings rather than being read from
 * UserCenter. Listing, deleting all and marking as read go through HttpUtil.getHttpMsgUrl, and
 * notices go through getHttpNoticeUrl. delMsg reaches the same message/ directory through getUrl
 * by putting the folder in the path.
 */
package com.cytavex.actor.http;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MsgHttpMethod
{
    public static void getMsgList(String actorId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // actorId is added exactly as passed, with no conversion or check.
        bodyParams.add("actorId", actorId);
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpMsgUrl("toMessage.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 广场-通知列表
     */
    public static void getNoticeList(String actorId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", actorId);
        RequestBody body = bodyParams.build();
        // getHttpNoticeUrl builds the same message/ prefix as getHttpMsgUrl, so this request goes
        // to message/toSquareMessage.json.
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpNoticeUrl("toSquareMessage.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 删除所有消息
     */
    public static void removeAllMsg(String actorId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Sends only the user id; the message ids are not sent.
        bodyParams.add("actorId", actorId);
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getHttpMsgUrl("delMessage.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 更新已读状态--根据用户消息id
     */
    public static void updateMsgReadState(String id, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Marks one message record, named by its own id rather than by the user id.
        bodyParams.add("id", id);//用户消息id
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getHttpMsgUrl("editMessage.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 单独删除每一条消息
     */
    public static void delMsg(String id, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("id", id);//用户消息id
        RequestBody body = bodyParams.build();

        // getUrl("message/delOneMessage.json") produces the same address that
        // getHttpMsgUrl("delOneMessage.json") would.
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("message/delOneMessage.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }
}
