/*
 * Holds one role listing, with its requirements as low and high pairs for weight, height and age,
 * plus a city, two labels, the long addTime and byTime, and a state code.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class RoleEntity implements Serializable {
    public int id;
    public int messageId;
    public int lineId;
    public String roleName;
    public String biography;
    public int personCount;
    public int sex;
    public String city;
    public int weightLow;
    public int weightHigh;
    public int heightLow;
    public int heightHigh;
    public int ageLow;
    public int ageHigh;
    public String labelName1;
    public String labelName2;
    public long addTime;
    public long byTime;
    public int state;
}
