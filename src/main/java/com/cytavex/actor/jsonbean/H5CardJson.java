/*
 * Reply pairing a result status with an array of card template entries in actorModelWrapperList.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.H5CardEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 名片模板
 */
public class H5CardJson implements Serializable {
    public ResultEntity result;
    public H5CardEntity[] actorModelWrapperList;
}
