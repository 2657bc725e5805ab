/*
 * Wraps a handful of form-POST endpoints as RxJava 1 Observables behind one shared instance. Each
 * public method only names the reply class, a path and its form fields, then hands them to post,
 * so every request goes through the same OkHttpClient and Gson. The Observables are cold: nothing
 * is sent until one is subscribed, and each new subscription sends the request again.
 */
package com.cytavex.actor.network;

import com.cytavex.actor.bean.BannerEntity;
import com.cytavex.actor.bean.JuseEntity;
import com.cytavex.actor.bean.MsgEntity;
import com.cytavex.actor.bean.MsgJuseEntity;
import com.cytavex.actor.bean.MsgRead;
import com.cytavex.actor.bean.MyFatieEntity;
import com.cytavex.actor.bean.NoticeEntity;
import com.cytavex.actor.bean.TieZiXianQing;
import com.cytavex.actor.http.FormBodyBuilder;
import com.cytavex.actor.http.HttpUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Rx 形式的接口：每个方法返回一个 Observable，订阅时在订阅线程上同步 POST 表单并用 Gson 解析回复。
 * HTTP 错误和解析失败都交给 onError。
 */
public class ApiImp {
    /**
     * Eagerly created singleton; get returns this same object, so every caller shares one client
     * and one parser.
     */
    private static final ApiImp INSTANCE = new ApiImp();

    /**
     * Reused for every call, so connections and their pool are shared rather than rebuilt per
     * request.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static ApiImp get() {
        return INSTANCE;
    }

    //广告 (banner)
    public Observable<BannerEntity> getBanner(String type) {
        return post(BannerEntity.class, "advertisement/queryAdvertisement.json", "type", type);
    }

    //我的发帖；第三个参数不发送
    public Observable<MyFatieEntity> getMyFaTie(String actorId, String curPage, String unused) {
        return post(MyFatieEntity.class, "square/queryMySquare.json", "actorId", actorId, "curPage", curPage);
    }

    //广场通知
    public Observable<NoticeEntity> getNotice(String actorId) {
        return post(NoticeEntity.class, "message/toSquareMessage.json", "actorId", actorId);
    }

    //消息对应的剧组和角色
    public Observable<MsgJuseEntity> getJu(String messageId, String crewRole) {
        return post(MsgJuseEntity.class, "crewMessage/queryCrewMessage.json", "messageId", messageId, "crewRole", crewRole);
    }

    //面试邀请
    public Observable<MsgEntity> getMsgPF(String actorId, String msgid) {
        return post(MsgEntity.class, "message/queryInterview.json", "actorId", actorId, "messageId", msgid);
    }

    //剧组推荐
    public Observable<MsgEntity> getMsgtj(String actorId) {
        return post(MsgEntity.class, "message/queryRecommend.json", "actorId", actorId);
    }

    //帖子详情
    public Observable<TieZiXianQing> getTiezi(String squareId, String actorId) {
        return post(TieZiXianQing.class, "square/getSquare.json", "squareId", squareId, "actorId", actorId);
    }

    //剧组详情和角色列表
    public Observable<JuseEntity> getJueSe(String crewId, String actorId) {
        // The crewId argument travels under the form key messageId.
        return post(JuseEntity.class, "crewMessage/queryCrewMessageDetail.json", "messageId", crewId, "actorId", actorId);
    }

    //消息列表
    public Observable<MsgEntity> getMsg(String actorId) {
        return post(MsgEntity.class, "message/toMessage.json", "actorId", actorId);
    }

    //系统消息置为已读
    public Observable<MsgRead> xitmsgRead(String actorId) {
        return post(MsgRead.class, "message/readMessage.json", "actorId", actorId);
    }

    //连续签到天数
    public Observable<MsgRead> getSignDay(String actorId) {
        return post(MsgRead.class, "actorSign/querySignDay.json", "actorId", actorId);
    }

    /**
     * params are name, value pairs.
     */
    private <T> Observable<T> post(final Class<T> type, final String path, final String... params) {
        // fromCallable runs this block anew on every subscription, so resubscribing or retrying
        // sends a fresh request.
        return Observable.fromCallable(() -> {
            FormBody.Builder bodyParams = FormBodyBuilder.initFormEncodingBuilder();
            // Walks params two at a time as key then value; an odd count makes params[i + 1] throw
            // ArrayIndexOutOfBoundsException. For example ("actorId", "7", "curPage", "2") adds
            // actorId=7 and then curPage=2.
            for (int i = 0; i < params.length; i += 2) {
                bodyParams.add(params[i], params[i + 1]);
            }
            Request request = new Request.Builder()
                    .url(HttpUtil.getUrl(path))
                    .post(bodyParams.build())
                    .build();
            // try-with-resources closes the response and its body stream on every path, so parsing
            // must finish inside this block.
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status becomes an IOException naming the code and the path, e.g. "HTTP
                // 404 message/toMessage.json", instead of an attempt to parse the error body.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + path);
                }
                return gson.fromJson(response.body().charStream(), type);
            }
        });
    }
}
