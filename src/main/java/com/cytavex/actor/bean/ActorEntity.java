package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 艺人资料 (actorVOEntity.actor)。sex 0 女 1 男；broker 0 无经纪公司；display 0 不显示生日。
 */
public class ActorEntity implements Serializable {
    private int id;
    private String headImg;
    private String nickName;
    private String realName;
    private String integralName;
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

    public String getIntegralName() {
        return integralName;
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
}
