/*
 * Wraps one crew message. Neither nested subclass adds anything, so every field and getter comes
 * from JuseEntity's beans.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 消息对应的剧组信息；CrewRoleBean 是 GroupRoleListAdapter 列表里的角色类型
 */
public class MsgJuseEntity implements Serializable {
    private CrewMessageBean crewMessage;

    public CrewMessageBean getCrewMessage() {
        return crewMessage;
    }

    public static class CrewMessageBean extends JuseEntity.CrewMessageBean {
    }

    public static class CrewRoleBean extends JuseEntity.CrewRoleListBean {
    }
}
