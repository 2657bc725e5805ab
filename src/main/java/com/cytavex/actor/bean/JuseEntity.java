/*
 * Holds a crew's detail: one CrewMessageBean with the production data and a list of
 * CrewRoleListBean roles. The nested types have getters only, so their fields can be filled only
 * by reflection-based parsing or Java deserialization. The nested classes in MsgJuseEntity extend
 * both beans, so any field or getter added here also shows through those subclasses.
 */
package com.cytavex.actor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 剧组详情：剧组信息和角色列表
 */
public class JuseEntity implements Serializable {
    /**
     * Object fields are set only from incoming data, so this stays null when the data does not
     * include it. Check it before reading any film data.
     */
    private CrewMessageBean crewMessage;
    /**
     * Stays null rather than empty when the data does not include it, so check for null before
     * iterating.
     */
    private List<CrewRoleListBean> crewRoleList;

    public CrewMessageBean getCrewMessage() {
        return crewMessage;
    }

    public List<CrewRoleListBean> getCrewRoleList() {
        return crewRoleList;
    }

    public static class CrewMessageBean implements Serializable {
        private int id;
        private int crewId;
        private int state;
        /**
         * Kept as text rather than a number, like MovieEntity.readCount.
         */
        private String readCount;
        private String messageImg;
        private String shotCycle;
        private int movieId;
        private String filmName;
        private String theme;
        /**
         * beginTime, endTime and startTime are separate strings. Nothing here parses or validates
         * them.
         */
        private String beginTime;
        private String endTime;
        private String startTime;
        private String shotPlace;
        private String company;
        private String director;
        private String deputyDirector;
        private String email;
        /**
         * Name-based parsers, such as the GsonParser used elsewhere, match keys to field names.
         * Renaming a field such as executivePorducer or performerOveral changes which key fills
         * it.
         */
        private String executivePorducer;
        private String fileProducer;
        private String original;
        private String performerOveral;
        private String publisher;
        private String screenwriter;
        private String storyIntroduction;
        private String toStar;

        public int getMovieId() {
            return movieId;
        }

        public String getFilmName() {
            return filmName;
        }

        public String getTheme() {
            return theme;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getShotPlace() {
            return shotPlace;
        }

        public String getCompany() {
            return company;
        }

        public String getDirector() {
            return director;
        }

        public String getDeputyDirector() {
            return deputyDirector;
        }

        public String getEmail() {
            return email;
        }

        public String getExecutivePorducer() {
            return executivePorducer;
        }

        public String getFileProducer() {
            return fileProducer;
        }

        public String getOriginal() {
            return original;
        }

        public String getPerformerOveral() {
            return performerOveral;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getScreenwriter() {
            return screenwriter;
        }

        public String getStoryIntroduction() {
            return storyIntroduction;
        }

        public String getToStar() {
            return toStar;
        }

        public int getId() {
            return id;
        }

        public int getCrewId() {
            return crewId;
        }

        public int getState() {
            return state;
        }

        public String getReadCount() {
            return readCount;
        }

        public String getMessageImg() {
            return messageImg;
        }

        public String getShotCycle() {
            return shotCycle;
        }
    }

    /**
     * state 1 = 已申请
     */
    public static class CrewRoleListBean implements Serializable {
        private int id;
        private int messageId;
        private String roleName;
        private int lineId;
        private int sex;
        /**
         * Age, weight and height each come as a low/high int pair. Nothing here checks that low <=
         * high, and a missing bound reads as 0 because int fields default to zero.
         */
        private int ageLow;
        private int ageHigh;
        private int weightLow;
        private int weightHigh;
        private int heightLow;
        private int heightHigh;
        /**
         * Two fixed label slots rather than a list. A slot that is not set stays null.
         */
        private String labelName1;
        private String labelName2;
        private String biography;
        /**
         * A plain int, which reads 0 when not provided.
         */
        private int personCount;
        private String city;
        /**
         * Held as a long with no conversion, so the value keeps whatever unit the data uses.
         */
        private long addTime;
        /**
         * An unset state reads as 0, which is not the "已申请" value of 1.
         */
        private int state;

        public int getId() {
            return id;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getLineId() {
            return lineId;
        }

        public int getSex() {
            return sex;
        }

        public int getAgeLow() {
            return ageLow;
        }

        public int getAgeHigh() {
            return ageHigh;
        }

        public int getWeightLow() {
            return weightLow;
        }

        public int getWeightHigh() {
            return weightHigh;
        }

        public int getHeightLow() {
            return heightLow;
        }

        public int getHeightHigh() {
            return heightHigh;
        }

        public String getLabelName1() {
            return labelName1;
        }

        public String getLabelName2() {
            return labelName2;
        }

        public String getBiography() {
            return biography;
        }

        public int getPersonCount() {
            return personCount;
        }

        public String getCity() {
            return city;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getState() {
            return state;
        }
    }
}
