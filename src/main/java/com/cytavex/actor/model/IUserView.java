/*
 * Nested callback sets, one per account screen, each split into a success call and a failure call
 * for every request, such as fetching a code or submitting the form.
 */
package com.cytavex.actor.model;

/**
 * 账号相关页面的回调接口，由登录、注册、找回密码页面实现
 */
public interface IUserView {
    interface ILoginView {
        void loginSuccess();

        void loginFailed();
    }

    interface IRegisterView {
        void getCodeSuccess();

        void getCodeFailed();

        void registerSuccess();

        void registerFailed();
    }

    interface IForGotPwdView {
        void getCodeSuccess();

        void getCodeFailed();

        void forgotSuccess();

        void forgotFailed();
    }
}
