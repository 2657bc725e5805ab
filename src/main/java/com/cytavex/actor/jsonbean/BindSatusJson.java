/*
 * Reply holding a result status and a nested object with one integer flag each for the qq, wechat
 * and sina accounts.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 第三方账号绑定状态：qq/wechat/sina 为 1 表示已绑定
 */
public class BindSatusJson implements Serializable {
    public ResultEntity result;
    public BindSatusEntity bindStatus;

    public static class BindSatusEntity implements Serializable {
        public int qq;
        public int wechat;
        public int sina;
    }
}
