/*
 * Builds one form-encoded request per server action. Every public method fills a fresh
 * FormBody.Builder and hands it, with a relative path, to post, which sends it asynchronously.
 * addWork and addOtherUser hold the field sets shared by the add/update pair and the login/bind
 * pair. The calls about the signed-in user read its id from UserCenter at call time. Integer ids
 * go out as decimal strings through concatenation with an empty string.
 */
package com.cytavex.actor.http;

import com.cytavex.actor.bean.OtherUserEntity;
import com.cytavex.actor.bean.WorkEntity;
import com.cytavex.actor.common.UserCenter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 艺人相关接口：影片类型、作品、其他艺人的资料/相册/视频、名片模板、第三方登录与绑定。
 * 与 UserHttpMethod 相同：每个调用在新的 OkHttpClient 上 POST 表单并 enqueue 回调。
 */
public class ActorHttpMethod {

    //影片类型
    public static void getMovieType(HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // No parameters: the request asks for the full list of film types.
        post("dMovieType/queryMovieType.json", bodyParams, callBack);
    }

    //艺人作品
    public static void getWorks(String actorId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", actorId);
        post("actorMovie/queryActorMovie.json", bodyParams, callBack);
    }

    //添加作品
    public static void addWorks(WorkEntity work, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Add and update send the same fields; update also puts the work's id first and uses a
        // different path.
        addWork(bodyParams, work);
        post("actorMovie/addActorMovie.json", bodyParams, callBack);
    }

    //修改作品
    public static void updateWorks(WorkEntity work, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("id", "" + work.getId());
        addWork(bodyParams, work);
        post("actorMovie/updateActorMovie.json", bodyParams, callBack);
    }

    //其他艺人资料
    public static void findOtherActorInfo(int actorId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The int id is turned into a decimal string, since FormBody takes only strings.
        bodyParams.add("actorId", "" + actorId);
        post("actor/toOtherActorInfo.json", bodyParams, callBack);
    }

    //其他艺人相册
    public static void findOtherActorPhoto(int actorId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", "" + actorId);
        post("actorPhoto/queryOtherPhotos.json", bodyParams, callBack);
    }

    //其他艺人视频
    public static void findOtherActorVideo(int actorId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", "" + actorId);
        post("actorVideo/queryOtherVideo.json", bodyParams, callBack);
    }

    //名片模板
    public static void getH5Card(int userId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The user id goes out under the actorId key.
        bodyParams.add("actorId", "" + userId);
        post("actorModel/queryActorModel.json", bodyParams, callBack);
    }

    //第三方登录，type：1 微信，2 QQ，3 新浪
    public static void otherLogin(OtherUserEntity user, int type, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        addOtherUser(bodyParams, user, type);
        post("actorLogin/otherLogin.json", bodyParams, callBack);
    }

    //第三方登录绑定手机：发送验证码
    public static void otherLoginSendSms(String phone, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        post("actorValidate/otherLoginSMS.json", bodyParams, callBack);
    }

    //第三方登录绑定手机：校验验证码并绑定，loginId 为 otherLogin 返回的 DLogin.id
    public static void otherLoginYanzhengSms(String phone, String code, int loginId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        bodyParams.add("code", code);
        bodyParams.add("loginId", "" + loginId);
        post("actorLogin/bindMobile.json", bodyParams, callBack);
    }

    //当前用户的第三方绑定状态
    public static void selectBindotherUser(HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Read at call time, so it reflects whoever is signed in when the request is made.
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        post("actorLogin/queryBindStatus.json", bodyParams, callBack);
    }

    //当前用户绑定第三方账号
    public static void bindotherUser(OtherUserEntity user, int type, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The signed-in user's id comes first, followed by the third-party account fields and the
        // type.
        bodyParams.add("actorId", UserCenter.getUserId() + "");
        addOtherUser(bodyParams, user, type);
        post("actorLogin/bindOther.json", bodyParams, callBack);
    }

    /**
     * The shared sender. HttpUtil.getUrl turns the relative path into the URL, and enqueue returns
     * at once; HttpCallback then moves the answer to the main thread.
     */
    private static void post(String path, FormBody.Builder bodyParams, HttpCallback callBack) {
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl(path))
                .post(bodyParams.build())
                .build();
        // A new client for each call, with OkHttp's default timeouts.
        new OkHttpClient().newCall(request).enqueue(callBack);
    }

    /**
     * The string fields go into FormBody unchanged, so each must be non-null; only the int fields
     * are converted.
     */
    private static void addWork(FormBody.Builder bodyParams, WorkEntity work) {
        bodyParams.add("actorId", "" + work.getActorId());
        bodyParams.add("movieTypeId", "" + work.getMovieTypeId());
        bodyParams.add("movieName", work.getMovieName());
        bodyParams.add("roleName", work.getRoleName());
        bodyParams.add("directorName", work.getDirectorName());
        bodyParams.add("cooperationActor", work.getCooperationActor());
    }

    /**
     * The sign-in service may leave name, icon or gender out; FormBody rejects null, so those go
     * out empty.
     */
    private static void addOtherUser(FormBody.Builder bodyParams, OtherUserEntity user, int type) {
        // uid has no empty-string fallback, so it must be present.
        bodyParams.add("uid", user.uid);
        bodyParams.add("name", user.name == null ? "" : user.name);
        bodyParams.add("headImg", user.avaverUrl == null ? "" : user.avaverUrl);
        bodyParams.add("sex", user.gender == null ? "" : user.gender);
        // The provider code is sent as a decimal string, e.g. 2 becomes "2".
        bodyParams.add("type", "" + type);
    }
}
