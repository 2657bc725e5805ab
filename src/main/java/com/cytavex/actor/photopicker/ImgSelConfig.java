/*
 * Picker options made through Builder; being Serializable, the object can travel in Intent extras
 * and fragment arguments.
 */
package com.cytavex.actor.photopicker;

import java.io.Serializable;

/**
 * 选图配置：是否带拍照格、是否多选、多选时的最大张数。
 */
public class ImgSelConfig implements Serializable {

    public boolean needCamera;
    public boolean multiSelect;
    public int maxNum;

    private ImgSelConfig(Builder builder) {
        this.needCamera = builder.needCamera;
        this.multiSelect = builder.multiSelect;
        this.maxNum = builder.maxNum;
    }

    /**
     * Starts with the camera cell on, multi-select on and a limit of 9. Values are copied as given
     * with no range check, so maxNum 0 in multi mode rejects every pick and every photo.
     */
    public static class Builder {
        private boolean needCamera = true;
        private boolean multiSelect = true;
        private int maxNum = 9;

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
