/*
 * Groups three sets of account actions (login, registration and password reset) as nested
 * interfaces whose methods take the raw form fields.
 */
package com.cytavex.actor.model;

/**
 * 账号相关的业务接口，由 presenter 实现
 */
public interface IUserModel {
    interface ILoginModel {
        void login(String phone, String pwd);
    }

    interface IRegisterModel {
        void getCode(String phone);

        void register(String phone, String code, String pwd, String yqm);
    }

    interface IForGotPwdModel {
        void getCode(String phone);

        void forgotpwd(String phone, String code, String pwd);
    }
}
