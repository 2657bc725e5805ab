/*
 * Reply holding only an array of works, with no result status.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.WorkEntity;

import java.io.Serializable;

/**
 * 艺人作品
 */
public class FindWorksJson implements Serializable {
    public WorkEntity[] actorMovieList;
}
