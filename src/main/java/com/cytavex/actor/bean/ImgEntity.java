/*
 * Wraps one image URL string; arrays of it appear as imgList in topic details.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class ImgEntity implements Serializable {

    public String imgUrl;
}
