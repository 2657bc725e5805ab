/*
 * Describes one acting work: the actor, the film type, film and role names, the director and
 * co-stars. Every field except id has a setter, so the app can fill an entry before sending it.
 * The id can only come from deserialization.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 演员作品
 */
public class WorkEntity implements Serializable {
    private int id;
    private int actorId;
    /**
     * A numeric type id of the kind AddWorkDialog's type list passes back through onSelect.
     */
    private int movieTypeId;
    private String movieName;
    private String roleName;
    private String directorName;
    /**
     * Co-stars are held as one String, not as a list.
     */
    private String cooperationActor;

    public int getId() {
        return id;
    }

    public int getActorId() {
        return actorId;
    }

    public void setActorId(int actorId) {
        this.actorId = actorId;
    }

    public int getMovieTypeId() {
        return movieTypeId;
    }

    public void setMovieTypeId(int movieTypeId) {
        this.movieTypeId = movieTypeId;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDirectorName() {
        return directorName;
    }

    public void setDirectorName(String directorName) {
        this.directorName = directorName;
    }

    public String getCooperationActor() {
        return cooperationActor;
    }

    public void setCooperationActor(String cooperationActor) {
        this.cooperationActor = cooperationActor;
    }
}
