/*
 * Holds one production's data as a flat Serializable object that can be passed between screens.
 * Most fields are written through setters and read through a smaller set of getters. filmName has
 * a getter but no setter, so only deserialized data can fill it. Its field names match
 * JuseEntity.CrewMessageBean, so data for one maps onto the other by name.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;

/**
 * 剧组 (影片) 信息；readCount 为文本，直接 setText
 */
public class MovieEntity implements Serializable {
    /**
     * id and movieId are different ints. Keep them apart when copying from a crew message, for
     * example setId(msg.getId()) and setMovieId(msg.getMovieId()).
     */
    private int id;
    private int movieId;
    private int crewId;
    private int state;
    /**
     * There is no setter, so a MovieEntity built in code leaves filmName null. Only data
     * deserialized into the object fills it.
     */
    private String filmName;
    /**
     * Text rather than an int, so no arithmetic or formatting happens here. The value is passed to
     * the view as received.
     */
    private String readCount;
    private String messageImg;
    /**
     * All dates are strings. The setters store them without parsing or checking order, so an
     * endTime before beginTime is accepted.
     */
    private String beginTime;
    private String endTime;
    private String startTime;
    private String shotPlace;
    private String shotCycle;
    private String company;
    private String director;
    private String deputyDirector;
    private String email;
    /**
     * Setting one field leaves the others as they were, so a copy made field by field has to call
     * every setter it needs.
     */
    private String executivePorducer;
    private String fileProducer;
    private String original;
    private String performerOveral;
    private String publisher;
    private String screenwriter;
    private String storyIntroduction;
    private String theme;
    private String toStar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getMessageImg() {
        return messageImg;
    }

    public void setMessageImg(String messageImg) {
        this.messageImg = messageImg;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getShotPlace() {
        return shotPlace;
    }

    public void setShotPlace(String shotPlace) {
        this.shotPlace = shotPlace;
    }

    public void setShotCycle(String shotCycle) {
        this.shotCycle = shotCycle;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDeputyDirector(String deputyDirector) {
        this.deputyDirector = deputyDirector;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExecutivePorducer(String executivePorducer) {
        this.executivePorducer = executivePorducer;
    }

    public void setFileProducer(String fileProducer) {
        this.fileProducer = fileProducer;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPerformerOveral(String performerOveral) {
        this.performerOveral = performerOveral;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setScreenwriter(String screenwriter) {
        this.screenwriter = screenwriter;
    }

    public void setStoryIntroduction(String storyIntroduction) {
        this.storyIntroduction = storyIntroduction;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setToStar(String toStar) {
        this.toStar = toStar;
    }
}
