package com.cytavex.actor.http;

public class HttpUtil
{
    /**
     * 获取完整的请求路径
     */
    public static String getUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/" + method;
    }

    //艺人相关
    public static String getHttpUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/actor/" + method;
    }

    //验证码相关
    public static String getHttpCodeUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/actorValidate/" + method;
    }

    //首页--消息相关
    public static String getHttpMsgUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/message/" + method;
    }

    //广场--通知
    public static String getHttpNoticeUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/message/" + method;
    }

    //相册
    public static String getHttpPhotoUrl(String method)
    {
        return "http://203.0.113.10:8888//ysq/admin/actorPhoto/" + method;
    }


}
