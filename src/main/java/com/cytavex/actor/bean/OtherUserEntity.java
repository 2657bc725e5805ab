/*
 * Holds another user's id, avatar URL, gender and name, all as strings.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class OtherUserEntity implements Serializable {
    public OtherUserEntity() {
    }

    /**
     * The sex argument is stored in gender; the other three arguments go to fields of the same
     * name.
     */
    public OtherUserEntity(String uid, String avaverUrl, String sex, String name) {
        this.uid = uid;
        this.avaverUrl = avaverUrl;
        this.gender = sex;
        this.name = name;
    }

    public String uid;
    public String avaverUrl;
    public String gender;
    public String name;
}
