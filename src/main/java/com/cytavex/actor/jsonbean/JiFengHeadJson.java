/*
 * Reply pairing a result status with one points-level object, held in the DIntegraHonor field.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.JiFengEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 用户积分等级
 */
public class JiFengHeadJson implements Serializable {
    public ResultEntity result;
    public JiFengEntity DIntegraHonor;
}
