/*
 * Builds request URLs from a host:port string and a fixed path prefix for each area. The host and
 * port are read on every call from the actor.server system property, which has a built-in default.
 */
package com.cytavex.actor.http;

public class HttpUtil
{
    /**
     * 服务器地址 (host:port)，由系统属性 actor.server 设置
     */
    public static String getServer()
    {
        return System.getProperty("actor.server", "203.0.113.10:8888");
    }

    /**
     * 获取完整的请求路径
     */
    public static String getUrl(String method)
    {
        return "http://" + getServer() + "//ysq/admin/" + method;
    }

    //艺人相关
    public static String getHttpUrl(String method)
    {
        return "http://" + getServer() + "//ysq/admin/actor/" + method;
    }

    //验证码相关
    public static String getHttpCodeUrl(String method)
    {
        return "http://" + getServer() + "//ysq/admin/actorValidate/" + method;
    }

    //首页--消息相关
    public static String getHttpMsgUrl(String method)
    {
        return "http://" + getServer() + "//ysq/admin/message/" + method;
    }

    //广场--通知
    public static String getHttpNoticeUrl(String method)
    {
        // Uses the same prefix as getHttpMsgUrl, so notice and message calls share the message/
        // directory.
        return "http://" + getServer() + "//ysq/admin/message/" + method;
    }

    //相册
    public static String getHttpPhotoUrl(String method)
    {
        return "http://" + getServer() + "//ysq/admin/actorPhoto/" + method;
    }


}
