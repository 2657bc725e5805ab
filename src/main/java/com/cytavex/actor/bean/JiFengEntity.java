/*
 * Holds one level record with owerLimit and upperLimit bounds, an integra value, and the level's
 * integralName and integralImg.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 积分详情的等级实体类
 */

public class JiFengEntity implements Serializable {

    public int id;
    public int owerLimit;
    public int upperLimit;
    public int integra;
    public String integralName;
    public String integralImg;
}
