/*
 * Static helpers for crew, role and square requests. Each one builds a single POST request to a
 * path under HttpUtil.getUrl, sends it asynchronously with OkHttp and hands the outcome to the
 * caller's HttpCallback. Nothing is returned and no state is kept between calls. All methods
 * except sendTopic start from FormBodyBuilder.initFormEncodingBuilder(), add their fields as
 * strings and post them form-encoded. sendTopic instead builds a multipart body that can carry
 * image files. Several methods send whatever UserCenter.getUserId() returns at the moment of the
 * call as actorId.
 */
package com.cytavex.actor.http;

import android.text.TextUtils;

import com.cytavex.actor.common.UserCenter;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GroupHttpMethod
{
    /**
     * Posts a paged crew-message query in which movieId and shotPlace are optional filters. A
     * movieId of 0 or less, or a null or empty shotPlace, leaves that field out. For example,
     * getMovies(2, 0, null, cb) adds only curPage=2 to whatever the base builder holds.
     */
    public static void getMovies(int curPage, int movieId, String shotPlace, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        if (movieId > 0)
        {
            //电影id
            bodyParams.add("movieId", movieId + "");

        }
        bodyParams.add("curPage", curPage + "");//页码

        if (!TextUtils.isEmpty(shotPlace))
        {
            bodyParams.add("shotPlace", shotPlace);//拍摄地区
        }
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("crewMessage/queryCrewMessageList.json"))
                .post(body)
                .build();

        // Each call builds a fresh client. enqueue returns at once, and OkHttp runs callBack on
        // one of its own dispatcher threads when the call finishes or fails.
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
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // messageId is sent as given, with no range check.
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
     * 加入剧组群
     *
     * @param messageId 电影id  roleId 角色id
     */
    public static void addMoreRoles(int messageId, int roleId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("messageId", messageId + "");
        // The actor id is taken from UserCenter rather than from the caller, so the request is
        // made for the current user.
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        bodyParams.add("roleId", roleId + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("crewMatching/queryGroup.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 投递简历--申请试镜table角色id
     *
     * @param roleId
     */
    public static void sendJianli(int roleId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // As in addMoreRoles, the applying actor is the current user from UserCenter, and only the
        // role id comes from the caller.
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        bodyParams.add("roleId", roleId + "");
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("crewMessage/ResumeDelivery.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }


    /**
     * 广场列表--最新，热门
     *
     * @param orderBy 排序方式
     */
    public static void getSquareDate(int curPage, int orderBy, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("curPage", curPage + "");
        // orderBy is sent as is; this code does not limit its values.
        bodyParams.add("orderBy", orderBy + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/querySquare.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }


    /**
     * 广场列表--我的互动
     *
     * @param type 类型  0 ： 全部
     */
    public static void myhudong(int curPage, int type, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        bodyParams.add("curPage", curPage + "");
        // A type of 0 means all kinds, so the field is omitted and no type filter is sent. Any
        // other value, including a negative one, is added.
        if (type != 0)
        {
            bodyParams.add("type", type + "");
        }

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/queryInteract.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 广场-- 发送话题
     */
    public static void sendTopic(String actorId, String content, List<String> files, String state, HttpCallback callBack)
    {

        // Uses a multipart/form-data body instead of the url-encoded form the other methods use,
        // so image files can travel next to the text fields.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        multipartBodyBuilder.addFormDataPart("content", content);
        multipartBodyBuilder.addFormDataPart("state", state);
        // With a null list the topic is sent with its text fields only.
        if (files != null)
        {
            for (int i = 0; i < files.size() - 1; i++)
            {
                File file = new File(files.get(i));
                // Every file part is named "file" and tagged image/png whatever its real format.
                // OkHttp reads the file from disk only when the request body is written, so the
                // path must still be readable then.
                multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        okhttp3.RequestBody requestBody = multipartBodyBuilder.build();
        okhttp3.Request.Builder RequestBuilder = new okhttp3.Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("square/publishSquare.json"));
        RequestBuilder.post(requestBody);
        okhttp3.Request request = RequestBuilder.build();
        // Unlike the other methods, this client sets explicit timeouts: 10 seconds to connect and
        // 30 seconds per write, leaving room for the upload. The read timeout stays at OkHttp's
        // default.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = httpBuilder.
                connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        okHttpClient.newCall(request).enqueue(callBack);


    }

    /**
     * 图片上传
     */

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * 广场-- 话题详情
     */
    public static void getTopicDetail(int squareId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("squareId", squareId + "");
        // Sends the current user's id along with the topic id.
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/getSquare.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 话题详情页--评论记录
     */
    public static void getTopicDetailCommit(int squareId, int curPage, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("squareId", squareId + "");
        // Comments are fetched one page at a time for a single topic.
        bodyParams.add("curPage", curPage + "");
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/queryBeenComment.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 话题详情页--提交评论
     */
    public static void submitCommit(int squareId, int reviewerId, String content, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("squareId", squareId + "");
        // The reviewer id comes from the caller here, not from UserCenter.
        bodyParams.add("reviewerId", reviewerId + "");//评论人
        bodyParams.add("content", content);//评论内容
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/commentSquare.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 最新话题
     */
    public static void getSysyemTopic(HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The body holds only what the base builder supplies; this request adds no fields of its
        // own.
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/queryNewest.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 点赞、转发
     */
    public static void TopicLikeAndShare(int squareId, int actorId, int state, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("squareId", squareId + "");
        // actorId comes from the caller rather than UserCenter, and state is sent unchecked.
        bodyParams.add("actorId", actorId + "");
        bodyParams.add("state", state + "");
        RequestBody body = bodyParams.build();

        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/praiseSquare.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 明星主页数据获取
     *
     * @param callBack
     */
    public static void getOwners(HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The only field sent is the current user's id.
        bodyParams.add("actorId", UserCenter.getUserId() + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorStar/queryActorStarList.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 点赞列表
     *
     * @param squareId
     * @param curPage
     * @param callBack
     */
    public static void likeList(int squareId, int curPage, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("squareId", squareId + "");
        // Pages through the likes of one topic, addressed by squareId.
        bodyParams.add("curPage", curPage + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/queryPraise.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }

    /**
     * 话题--删除
     *
     * @param topicId
     * @param callBack
     */
    public static void delTopic(int topicId, HttpCallback callBack)
    {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The topic id goes out under the field name id, not squareId as in the other square
        // calls.
        bodyParams.add("id", topicId + "");

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("square/delSquare.json"))
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);

    }


}
