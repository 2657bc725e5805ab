/*
 * Third-party login reply: a result status, a login record holding only an id, and a user object
 * that callers can read through getActor but cannot assign.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;

import java.io.Serializable;

/**
 * 第三方登录：uid 已绑定手机时带 actor；否则 actor 为空，DLogin.id 为待绑定的登录记录
 */
public class OhterLoginJson implements Serializable {
    public ResultEntity result;
    public DLoginEntity DLogin;
    private UserEntity actor;

    public UserEntity getActor() {
        return actor;
    }

    public static class DLoginEntity implements Serializable {
        public int id;
    }
}
