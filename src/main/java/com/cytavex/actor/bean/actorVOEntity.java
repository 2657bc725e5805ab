/*
 * Bundles an ActorEntity with its lables and specialiy tag arrays behind getters and setters,
 * while line stays a public field with no accessor.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

public class actorVOEntity implements Serializable {
    private ActorEntity actor;
    private TagGeXingEntity[] lables;
    public TagLineEntity[] line;

    private TagTeChangEnttiy[] specialiy;

    /**
     * The getters return the stored arrays themselves, so writing into a returned array changes
     * this object's data.
     */
    public TagTeChangEnttiy[] getSpecialiy() {
        return specialiy;
    }

    public void setSpecialiy(TagTeChangEnttiy[] specialiy) {
        this.specialiy = specialiy;
    }

    public ActorEntity getActor() {
        return actor;
    }

    public void setActor(ActorEntity actor) {
        this.actor = actor;
    }

    public TagGeXingEntity[] getLables() {
        return lables;
    }

    public void setLables(TagGeXingEntity[] lables) {
        this.lables = lables;
    }
}
