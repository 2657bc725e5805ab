/*
 * Points detail reply: a result status plus a nested holder with three separate arrays of the same
 * entry type, one per kind of points record.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.IntegralSignEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 积分明细：签到、邀请、互动
 */
public class JiFengJson implements Serializable {
    public ResultEntity result;
    public ActorIntegraVo actorIntegraVo;

    public static class ActorIntegraVo implements Serializable {
        public IntegralSignEntity[] sign;
        public IntegralSignEntity[] invite;
        public IntegralSignEntity[] interact;
    }
}
