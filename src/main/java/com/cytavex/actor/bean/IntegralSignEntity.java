/*
 * Holds one sign-in calendar record with ids, a long addTime, an integralView value, a showTime
 * string and an integralType code.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 积分签到日历实体类
 */

public class IntegralSignEntity implements Serializable {
    public int id;
    public int actorId;
    public long addTime;
    public int integralView;
    public String showTime;
    public int integralType;

    public IntegralSignEntity() {
    }

    /**
     * Sets only showTime and integralView; every other field keeps its Java default, which is zero
     * for the ints and the long.
     */
    public IntegralSignEntity(String showTime, int integralView) {
        this.showTime = showTime;
        this.integralView = integralView;
    }
}
