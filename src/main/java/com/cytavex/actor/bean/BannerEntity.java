/*
 * Holds a list of advertisements, each with only an image string. Both types are Serializable, so
 * they can be put into an Intent or Bundle.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告 (banner)
 */
public class BannerEntity implements Serializable {
    private List<AdvertisementListBean> advertisementList;

    public List<AdvertisementListBean> getAdvertisementList() {
        return advertisementList;
    }

    public static class AdvertisementListBean implements Serializable {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
