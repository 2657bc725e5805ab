/*
 * Reply that carries nothing but a single result status object.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 修改资料的回复
 */
public class CodeJson implements Serializable {
    public ResultEntity result;
}
