package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息对应的剧组信息和角色
 */
public class MsgJuseEntity implements Serializable {
    private CrewMessageBean crewMessage;
    private List<CrewRoleBean> crewRole;

    public CrewMessageBean getCrewMessage() {
        return crewMessage;
    }

    public List<CrewRoleBean> getCrewRole() {
        return crewRole;
    }

    public static class CrewMessageBean extends JuseEntity.CrewMessageBean {
    }

    public static class CrewRoleBean extends JuseEntity.CrewRoleListBean {
    }
}
