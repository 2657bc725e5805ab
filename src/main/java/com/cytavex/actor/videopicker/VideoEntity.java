/*
 * Plain holder for one video read from the media store, filled through its setters by
 * VideoProvider.
 */
package com.cytavex.actor.videopicker;

/**
 * 本机视频：文件路径和时长（毫秒）。
 */
public class VideoEntity {
    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
