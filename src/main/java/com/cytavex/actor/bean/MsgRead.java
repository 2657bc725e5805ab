/*
 * Wraps a single msg string from a reply. It is null if the reply has none.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 只带一条 msg 的回复 (消息已读、签到天数)
 */
public class MsgRead implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
