/*
 * Plain record of one identity check: an id, a card number, a real name, two image strings and an
 * integer state.
 */
package com.cytavex.actor.jsonbean;


import java.io.Serializable;

/**
 * 实名认证记录：cardImg1 正面，cardImg2 反面；state 为审核状态
 */
public class IDAuthEntity implements Serializable {
    public int id;
    public String cardNo;
    public String realName;
    public String cardImg1;
    public String cardImg2;
    public int state;
}
