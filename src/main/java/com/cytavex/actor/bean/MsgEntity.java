/*
 * Holds a message list. Each entry carries a type code, ids, names, an image and text, and
 * MsgAdapter reads the type to choose the title, icon and target screen.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表；type 0 系统消息，1 面试邀请，2 剧组推荐
 */
public class MsgEntity implements Serializable {
    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class MessageListBean implements Serializable {
        /**
         * The message's own id. MsgAdapter sends it for the read update and passes it as "msgid"
         * to the interview screen.
         */
        private int id;
        private int type;
        private int messageId;
        /**
         * An int that is passed to the interview screen under "jueseid".
         */
        private int crewRole;
        private String filmName;
        private String roleName;
        private String messageImg;
        private String content;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getMessageId() {
            return messageId;
        }

        public int getCrewRole() {
            return crewRole;
        }

        public String getFilmName() {
            return filmName;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getMessageImg() {
            return messageImg;
        }

        public String getContent() {
            return content;
        }
    }
}
