/*
 * Holds the profile form as a mutable bean. Every field has a getter and a setter, and toString
 * joins every field into one line. Calling code fills it field by field before it is sent. Nothing
 * here validates values, so an empty nickName or a birthday in any format passes through
 * unchanged.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 修改资料的表单 (actor/perfect.json)；lab/sp/line 为逗号分隔的 id，dislay 0 不显示生日
 */
public class UpDateUserEntity implements Serializable {
    private int id;
    private String realName;
    private String nickName;
    /**
     * sex, constellation, dislay and broker are int codes. Any that are not set read as 0, which
     * for dislay means the birthday is hidden.
     */
    private int sex;
    private String birthday;
    private int constellation;
    /**
     * Height and weight are strings, so the units and number format are whatever the caller
     * writes, for example "175".
     */
    private String height;
    private String weight;
    private int dislay;
    private String school;
    private String major;
    private String language;
    private String mobile;
    /**
     * broker is an int code, while brokerageFirm and brokerMobile are free text. Nothing links
     * them, so a firm name can be set alongside broker 0.
     */
    private int broker;
    private String brokerageFirm;
    private String brokerMobile;
    private String remark;
    /**
     * lab, sp and line each hold one comma-joined id string, so ids 3, 7 and 12 become "3,7,12".
     * An empty selection leaves the field null unless the caller sets "".
     */
    private String lab;
    private String sp;
    private String line;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getDislay() {
        return dislay;
    }

    public void setDislay(int dislay) {
        this.dislay = dislay;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getBroker() {
        return broker;
    }

    public void setBroker(int broker) {
        this.broker = broker;
    }

    public String getBrokerageFirm() {
        return brokerageFirm;
    }

    public void setBrokerageFirm(String brokerageFirm) {
        this.brokerageFirm = brokerageFirm;
    }

    public String getBrokerMobile() {
        return brokerMobile;
    }

    public void setBrokerMobile(String brokerMobile) {
        this.brokerMobile = brokerMobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        // Includes every field, including mobile and brokerMobile. Null strings appear as the word
        // null, so an unset school shows "school=null".
        return "UpDateUserEntity{id=" + id + ", realName=" + realName + ", nickName=" + nickName
                + ", sex=" + sex + ", birthday=" + birthday + ", constellation=" + constellation
                + ", height=" + height + ", weight=" + weight + ", dislay=" + dislay
                + ", school=" + school + ", major=" + major + ", language=" + language
                + ", mobile=" + mobile + ", broker=" + broker + ", brokerageFirm=" + brokerageFirm
                + ", brokerMobile=" + brokerMobile + ", remark=" + remark
                + ", lab=" + lab + ", sp=" + sp + ", line=" + line + "}";
    }
}
