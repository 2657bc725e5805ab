/*
 * Reply pairing a result status with another performer's photo entries in actorPhotoList.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.bean.ResultEntity;

import java.io.Serializable;

/**
 * 其他艺人相册
 */
public class OtherPhotoJson implements Serializable {
    public ResultEntity result;
    public PhotoEntity[] actorPhotoList;
}
