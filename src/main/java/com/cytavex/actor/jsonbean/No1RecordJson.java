/*
 * Reply pairing a result status with an array of star award records in actorStarList.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.No1RecordEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 周星/月星记录
 */
public class No1RecordJson implements Serializable {
    public ResultEntity result;
    public No1RecordEntity[] actorStarList;
}
