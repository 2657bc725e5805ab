/*
 * Requests about the user's points (积分): daily sign-in, point history, and the point total with
 * its title, plus a role query. Each method builds a form POST from the base builder and adds the
 * current user's id from UserCenter where the request needs it. It then enqueues the request on a
 * new OkHttpClient, which passes the result to the caller's HttpCallback.
 */
package com.cytavex.actor.http;

import com.cytavex.actor.common.UserCenter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class JiFengHttpMethod
{
    public static void sign(HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        // Latitude and Longitude are fixed strings rather than a device reading, so every sign-in
        // sends the same position.
        bodyParams.add("Latitude", "30.26");
        bodyParams.add("Longitude", "120.19");


        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorSign/addSign.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 查询电影所有角色信息
     *
     * @param messageId 电影id messageId
     * @param callBack
     */
    public static void getRoles(int messageId, HttpCallback callBack)
    {
        // Sends the same field to the same endpoint as GroupHttpMethod.getRoles.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("messageId", messageId + "");
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("crewRole/queryCrewRoleList.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 积分明细
     *
     * @param callBack
     */
    public static void getJifenDeatail(HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Point history is requested for the current user only; there is no paging field.
        bodyParams.add("actorId", UserCenter.getUserId() + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorIntegral/queryActorIntegraList.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 获取用户积分和称号
     */
    public static void getUserJifeng(HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Same single-field body as getJifenDeatail, sent to the honor endpoint.
        bodyParams.add("actorId", UserCenter.getUserId() + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("dIntegraHonor/getIntegraHonor.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

}
