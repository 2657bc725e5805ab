package com.cytavex.actor.photopicker;

import java.io.Serializable;
import java.util.List;

/**
 * 照片文件实体类
 *
 */
public class Folder implements Serializable {

    public String             name;
    public String             path;
    public Image              cover;
    public List<Image>        images;
    public boolean isAll = false;

    public Folder() {}

    public Folder(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * Folders match by path, ignoring case; a folder without a path (all images) matches only
     * itself, null matches nothing, and anything that is not a Folder falls back to identity
     * comparison.
     */
    @Override public boolean equals(Object o) {
        try {
            Folder other = (Folder)o;
            return other != null && (this.path == null ? this == other : this.path.equalsIgnoreCase(other.path));
        }catch(ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails.
        return super.equals(o);
    }
}
