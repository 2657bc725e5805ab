/*
 * Holds the logged-in user's profile as UserCenter stores and reads it as JSON under the "user"
 * key. Most fields have only getters, so their values come from Gson filling the fields by
 * reflection. Only integralName, integra and integralId can be changed afterwards.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 当前登录用户 (UserVOEntity.actor / RegisterJson.actor)。examine 1 = 已实名认证。
 */
public class UserEntity implements Serializable {
    /**
     * UserCenter.getUserId returns this value, and returns 0 when no user is stored.
     */
    private int id;
    private String headImg;
    private String nickName;
    private String realName;
    private int starType;
    private int sex;
    private int height;
    private int weight;
    private String birthday;
    private int display;
    private int constellation;
    private String language;
    private String major;
    private String school;
    private String mobile;
    private int broker;
    private String brokerageFirm;
    private String brokerMobile;
    private String remark;
    private String integralName;
    /**
     * Used together with integralName and integralId; these three are the only fields with
     * setters.
     */
    private int integra;
    private int integralId;
    private int examine;

    public int getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getStarType() {
        return starType;
    }

    public int getSex() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getDisplay() {
        return display;
    }

    public int getConstellation() {
        return constellation;
    }

    public String getLanguage() {
        return language;
    }

    public String getMajor() {
        return major;
    }

    public String getSchool() {
        return school;
    }

    public String getMobile() {
        return mobile;
    }

    public int getBroker() {
        return broker;
    }

    public String getBrokerageFirm() {
        return brokerageFirm;
    }

    public String getBrokerMobile() {
        return brokerMobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getIntegralName() {
        return integralName;
    }

    /**
     * UserCenter.getUser builds a new object from JSON on each call, so changes made here last
     * only if the object is passed back to UserCenter.saveUser.
     */
    public void setIntegralName(String integralName) {
        this.integralName = integralName;
    }

    public int getIntegra() {
        return integra;
    }

    public void setIntegra(int integra) {
        this.integra = integra;
    }

    public int getIntegralId() {
        return integralId;
    }

    public void setIntegralId(int integralId) {
        this.integralId = integralId;
    }

    public int getExamine() {
        return examine;
    }
}
