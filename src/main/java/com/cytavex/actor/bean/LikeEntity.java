/*
 * Holds one user who liked something, with actor id, nickname, head image and integralName.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class LikeEntity implements Serializable {
    public int actorId;
    public String nickName;
    public String headImg;
    public String integralName;
}
