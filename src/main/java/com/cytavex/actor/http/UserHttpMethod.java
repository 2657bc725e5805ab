/*
 * Builds and sends this app's account and actor-profile requests: verification codes, sign-up,
 * login, password changes, photo, video, avatar and ID uploads, tag additions and profile edits.
 * Every method is static and follows one path: it fills a form-encoded or multipart body, builds a
 * POST Request to a URL from HttpUtil, makes a fresh OkHttpClient and enqueues the call with the
 * caller's HttpCallback. Each method returns before any response exists, and OkHttp later invokes
 * the callback from its own dispatcher thread. The only shared pieces are the PNG media type
 * constant and the current user id that several methods read from UserCenter.
 */
package com.cytavex.actor.http;

import android.text.TextUtils;

import com.cytavex.actor.bean.UpDateUserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.tools.Ulog;
import com.cytavex.actor.tools.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds no instance state. Every call builds its own client, so connection pools and timeouts are
 * never shared between requests.
 */
public class UserHttpMethod {

    /**
     * Content type used for every image part in the photo, avatar, main-image and ID uploads,
     * whatever format each file really has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Posts only the number, and gets its address from getHttpCodeUrl rather than the getHttpUrl
     * used by register and login.
     */
    public static void getCode(String phone, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpCodeUrl("verification.json"))
                .post(body)
                .build();
        // A plain OkHttpClient keeps OkHttp's default timeouts, unlike the upload methods below,
        // which set their own. enqueue makes the call asynchronous, so the outcome reaches the
        // code only through callBack.
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * Sends the number, password, code and the yqm value as form fields. None of them is checked
     * here, so empty strings go out exactly as given.
     */
    public static void register(String phone, String password, String code, String yqm, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        bodyParams.add("password", password);
        bodyParams.add("code", code);
        // The yqm parameter is posted under the field name studioInvitationcode.
        bodyParams.add("studioInvitationcode", yqm);
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpUrl("register.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    /**
     * Posts the number and password as form fields to login.json. Any user data in the reply is
     * handled only by the callback.
     */
    public static void login(String phone, String pwd, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        bodyParams.add("password", pwd);
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpUrl("login.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }


    //找回密码
    public static void forgotPwd(String phone, String code, String newUserPass, HttpCallback callBack) {
        // The new password goes under newUserPass, the same key updatePwd uses, together with the
        // number and the code from getforgotPwdCode.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);
        bodyParams.add("code", code);
        bodyParams.add("newUserPass", newUserPass);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpUrl("doRetrieve.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //找回密码获取验证码
    public static void getforgotPwdCode(String phone, HttpCallback callBack) {
        // Like getCode, it posts only the mobile field to a getHttpCodeUrl address, but to a
        // different endpoint.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("mobile", phone);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getHttpCodeUrl("doUpdateSMS.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //获取用户相册
    public static void findUserPhotoList(String actorId, HttpCallback callBack) {
        // The actorId comes from the caller rather than from UserCenter, so this can query any
        // actor's photos.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", actorId);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorPhoto/doQueryPhotos.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //获取主图
    public static void getZhuTu(String actorId, HttpCallback callBack) {
        // Uses the same form and actorId field as findUserPhotoList, but posts to doQueryPhoto
        // instead of doQueryPhotos.
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", actorId);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorPhoto/doQueryPhoto.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }


    //删除用户相册图片
    public static void delUserPhoto(String ID, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The field name is Id with a capital I, unlike the lower-case id used by updateActorInfo
        // and updatePwd. delUserVideo uses the same spelling.
        bodyParams.add("Id", ID);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorPhoto/doDelPhotos.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }


    //获取用户信息
    public static void findActorInfo(HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Reads the id from the user object held by UserCenter. getUser() must return a non-null
        // user, or this throws before any request is built. The "" prefix turns the id into its
        // text form.
        bodyParams.add("actorId", "" + UserCenter.getUser().getId());

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actor/toActorInfo.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //修改个人信息
    public static void updateActorInfo(UpDateUserEntity userEntity, HttpCallback callBack) {
        // userEntity must not be null, because toString is called on it before any field is read.
        // The whole entity is written to the debug log.
        Ulog.d(userEntity.toString());
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("id", "" + userEntity.getId());
        bodyParams.add("realName", userEntity.getRealName());
        bodyParams.add("nickName", userEntity.getNickName());
        bodyParams.add("birth", userEntity.getBirthday());
        // The "" prefix turns each getter's value into text. For a null object reference that text
        // is the word null, which would then be posted as the field's value.
        bodyParams.add("sex", "" + userEntity.getSex());
        bodyParams.add("height", "" + userEntity.getHeight());
        bodyParams.add("weight", "" + userEntity.getWeight());
        bodyParams.add("constellation", "" + userEntity.getConstellation());
        bodyParams.add("school", userEntity.getSchool());
        bodyParams.add("major", userEntity.getMajor());
        bodyParams.add("language", userEntity.getLanguage());
        bodyParams.add("broker", "" + userEntity.getBroker());
        // When the number is null or empty, the mobile field is left out of the form entirely.
        if (!TextUtils.isEmpty(userEntity.getMobile())) {
            bodyParams.add("mobile", "" + userEntity.getMobile());
        }
        // The broker firm and broker mobile are sent only when broker is non-zero. For example,
        // broker 0 posts broker=0 and neither of the two detail fields.
        if (userEntity.getBroker() != 0) {
            bodyParams.add("brokerageFirm", "" + userEntity.getBrokerageFirm());
            bodyParams.add("brokerMobile", userEntity.getBrokerMobile());
        }
        bodyParams.add("remark", userEntity.getRemark());
        bodyParams.add("lab", userEntity.getLab());
        bodyParams.add("sp", userEntity.getSp());
        bodyParams.add("line", userEntity.getLine());
        // The value comes from the getter spelled getDislay and is posted under the name display.
        bodyParams.add("display", "" + userEntity.getDislay());

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actor/perfect.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //上传演员相册 image
    public static void uploadPtoto(String actorId, List<String> files, HttpCallback callBack) {
        // Posts actorId first, then each path in files as its own part, all under the same name,
        // file. A null list sends only actorId.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        File file;
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // A File is read only when OkHttp writes the body. A missing or unreadable path
                // therefore fails during the upload and reaches the callback as a failure, rather
                // than throwing here.
                file = new File(files.get(i));
                multipartBodyBuilder.addFormDataPart(
                        "file", file.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("actorPhoto/doUploadPhotos.json"));
        RequestBuilder.post(requestBody);
        Request request = RequestBuilder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // The connect timeout is 10 seconds. The 30 second write timeout applies to each write on
        // the socket, not to the whole multi-image upload.
        OkHttpClient client = httpBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }

    //获取用户video
    public static void findUserVideoList(String actorId, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", actorId);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorVideo/doQueryVideo.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //删除video
    public static void delUserVideo(String ID, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("Id", ID);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorVideo/doDelVideo.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //上传演员视频 file
    public static void uploadVideoFile(String actorId, String path, HttpCallback callBack) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        // shootTime is filled from Utils.getDateFormat at the moment of upload, not read from the
        // video file.
        multipartBodyBuilder.addFormDataPart("shootTime", Utils.getDateFormat());
        // With a null path, only actorId and shootTime are posted.
        if (path != null) {
            File file = new File(path);
            // Unlike the image uploads, this part is labelled multipart/form-data instead of an
            // image or video type.
            multipartBodyBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("actorVideo/doAddVideo.json"));
        RequestBuilder.post(requestBody);
        Request request = RequestBuilder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Connect and write timeouts of 300 and 600 seconds, the longest in this class, leave room
        // for large video files on slow links.
        OkHttpClient client = httpBuilder.connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }

    //上传头像
    public static void uploadAvater(String actorId, String path, HttpCallback callBack) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // The actor id is sent under the name id here, not under actorId as in the other uploads.
        multipartBodyBuilder.addFormDataPart("id", actorId);
        File file;
        if (path != null) {
            file = new File(path);
            multipartBodyBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("actor/doHeadImg.json"));
        RequestBuilder.post(requestBody);
        Request request = RequestBuilder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // The avatar, main-image and ID uploads share a 30 second connect timeout and a 60 second
        // write timeout, between the photo and video settings.
        OkHttpClient client = httpBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }

    //上传主图
    public static void uploadzhutu(String actorId, String id, String path, HttpCallback callBack) {
        // Sends both actorId and the separate id value, passed through exactly as given, alongside
        // the image to doEditType. A null path posts the two ids alone.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        multipartBodyBuilder.addFormDataPart("id", id);
        File file;
        if (path != null) {
            file = new File(path);
            multipartBodyBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("actorPhoto/doEditType.json"));
        RequestBuilder.post(requestBody);
        Request request = RequestBuilder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        OkHttpClient client = httpBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }

    //实名认证
    public static void realAuth(int id, String actorId, String name, String cardNo, String file1Path, String file2Path, HttpCallback callBack) {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        // The id field is included only when id is positive. With id 0, the form carries just
        // actorId, cardNo, realName and any images.
        if (id > 0) {
            multipartBodyBuilder.addFormDataPart("id", "" + id);
        }
        multipartBodyBuilder.addFormDataPart("actorId", actorId);
        multipartBodyBuilder.addFormDataPart("cardNo", cardNo);
        multipartBodyBuilder.addFormDataPart("realName", name);
        // Each image is optional. A null or empty path drops that part, so the form may carry
        // file1, file2, both or neither.
        if (!TextUtils.isEmpty(file1Path)) {
            File file1 = new File(file1Path);
            multipartBodyBuilder.addFormDataPart(
                    "file1", file1.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file1));
        }
        if (!TextUtils.isEmpty(file2Path)) {
            File file2 = new File(file2Path);
            multipartBodyBuilder.addFormDataPart(
                    "file2", file2.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file2));
        }
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder RequestBuilder = new Request.Builder();
        RequestBuilder.url(HttpUtil.getUrl("actorCard/doIdentificationFace.json"));
        RequestBuilder.post(requestBody);
        Request request = RequestBuilder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        OkHttpClient client = httpBuilder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(callBack);
    }

    //查询实名认证
    public static void getrealAuth(HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Reads UserCenter.getUserId() directly, while findActorInfo goes through
        // getUser().getId().
        bodyParams.add("actorId", "" + UserCenter.getUserId());

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorCard/queryActorCard.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //添加专业特长标签
    public static void addtechangTAG(String content, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // Both tag methods attach the actor id held by UserCenter, so they act only on that actor.
        // They differ in field name and endpoint.
        bodyParams.add("actorId", "" + UserCenter.getUserId());
        bodyParams.add("specialtyName", content);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorSpecialty/doSpecialty.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //添加个性标签
    public static void addgexingTAG(String label, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        bodyParams.add("actorId", "" + UserCenter.getUserId());
        // The tag text is posted under label to doLabel, while addtechangTAG uses specialtyName
        // and doSpecialty.
        bodyParams.add("label", label);
        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actorLabel/doLabel.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }

    //修改密码
    public static void updatePwd(String oldPwd, String newPwd, HttpCallback callBack) {
        FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
        // The user's id from UserCenter goes with both passwords. The old password travels as
        // password and the new one as newUserPass.
        bodyParams.add("id", "" + UserCenter.getUserId());
        bodyParams.add("newUserPass", newPwd);
        bodyParams.add("password", oldPwd);

        RequestBody body = bodyParams.build();
        Request request = new Request.Builder()
                .url(HttpUtil.getUrl("actor/doUpdateRetrieve.json"))
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callBack);
    }
}
