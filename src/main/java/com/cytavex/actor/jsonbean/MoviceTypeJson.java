/*
 * Reply holding only an array of movie type entries, with no result status.
 */
package com.cytavex.actor.jsonbean;

import com.cytavex.actor.bean.MovieTypeBean;

import java.io.Serializable;

/**
 * 影片类型
 */
public class MoviceTypeJson implements Serializable {
    public MovieTypeBean[] DMovieTypeList;
}
