/*
 * Holds one app version record: id, appType, versionName, update URL, content text and a long
 * updateTime.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class VesionEntity  implements Serializable {
    public int id;
    public int appType;
    public String versionName;
    public String updateUrl;
    public String content;
    public long updateTime;
}
