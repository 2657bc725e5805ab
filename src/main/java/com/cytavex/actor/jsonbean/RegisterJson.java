/*
 * Account reply: a public result status and a user object kept private, so outside code can only
 * read it through getActor.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;

import java.io.Serializable;

/**
 * 注册、登录、绑定手机：成功时带登录用户 actor
 */
public class RegisterJson implements Serializable {
    public ResultEntity result;
    private UserEntity actor;

    public UserEntity getActor() {
        return actor;
    }
}
