/*
 * Holds one record with actor id, type, actorSort, photo URL and integra value; addTime is a
 * String here, unlike the long timestamps in the other records.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class No1RecordEntity implements Serializable {
    public int id;
    public int actorId;
    public int type;
    public int actorSort;
    public String photoUrl;
    public int integra;
    public String addTime;
}
