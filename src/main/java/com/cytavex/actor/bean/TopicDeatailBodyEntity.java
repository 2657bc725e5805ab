/*
 * Bundles a topic's main record with its praiseList of likers, its image list, and a nickName,
 * integralName and headImg.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class TopicDeatailBodyEntity implements Serializable {
    public TopicDeatilEntity master;
    public TopicUserLikeEntity[] praiseList;
    public ImgEntity[] imgList;
    public String nickName;
    public String integralName;
    public String headImg;
}
