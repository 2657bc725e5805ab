/*
 * A general reply status. An unset status reads as 0, which the rule above counts as success.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 接口结果：status 0 成功，1 失败 (msg 说明原因)
 */
public class ResultEntity implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
