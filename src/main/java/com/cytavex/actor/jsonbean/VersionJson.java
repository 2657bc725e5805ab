/*
 * Reply pairing a result status with the newest version record, held in DVersion.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.VesionEntity;

import java.io.Serializable;

/**
 * 最新版本
 */
public class VersionJson implements Serializable {
    public ResultEntity result;
    public VesionEntity DVersion;
}
