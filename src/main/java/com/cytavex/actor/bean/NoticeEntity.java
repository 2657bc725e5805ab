/*
 * Holds a list of square notices. Each notice points to a post by squareId and carries a title,
 * content, two image strings, a read state and an add time.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场通知
 */
public class NoticeEntity implements Serializable {
    private List<SquareMessageListBean> squareMessageList;

    public List<SquareMessageListBean> getSquareMessageList() {
        return squareMessageList;
    }

    /**
     * squareId 为通知所指的帖子；state 0 = 未读
     */
    public static class SquareMessageListBean implements Serializable {
        private int squareId;
        private String title;
        private String content;
        private String headImg;
        private String squareImg;
        /**
         * An unset state reads as 0, which the rule above counts as unread.
         */
        private int state;
        /**
         * A long that is kept unconverted. Formatting is left to the caller.
         */
        private long addTime;

        public int getSquareId() {
            return squareId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getSquareImg() {
            return squareImg;
        }

        public int getState() {
            return state;
        }

        public long getAddTime() {
            return addTime;
        }
    }
}
