/*
 * Holds one page of posts: pageBean wraps the items list. Each item carries ids, content,
 * nickName, headImg, integralName, an addTime and a list of image entries. There are getters only,
 * so values come in through deserialization.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的发帖 (分页)
 */
public class MyFatieEntity implements Serializable {
    /**
     * Reaching the items takes two null checks, first pageBean and then items, because either one
     * stays null when the data does not include it.
     */
    private PageBeanBean pageBean;

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    public static class PageBeanBean implements Serializable {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private int id;
            private int actorId;
            private String content;
            private String nickName;
            private String headImg;
            private String integralName;
            private long addTime;
            /**
             * Each image is wrapped in an ImgListBean rather than stored as a plain string.
             * Collect URLs with getImgUrl, so two entries give two URL strings.
             */
            private List<ImgListBean> imgList;

            public int getId() {
                return id;
            }

            public int getActorId() {
                return actorId;
            }

            public String getContent() {
                return content;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getIntegralName() {
                return integralName;
            }

            public long getAddTime() {
                return addTime;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public static class ImgListBean implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
