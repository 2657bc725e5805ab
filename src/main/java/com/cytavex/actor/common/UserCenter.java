/*
 * Keeps the logged-in user and that user's profile data as Gson JSON strings in one
 * SharedPreferences file. There is one key per kind of data, and each getter parses a fresh object
 * on every call. A getter returns null when its key has never been saved or has been cleared.
 * exitUer wipes all keys at once.
 */
package com.cytavex.actor.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavex.actor.bean.PhotoEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.bean.UserVOEntity;
import com.cytavex.actor.bean.VideoEitity;
import com.cytavex.actor.jsonbean.FindWorksJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户及其资料缓存。以 JSON 存在 SharedPreferences "user_center" 中，重启后仍在；退出登录时清空。
 */
public class UserCenter {
    private static final String SP_NAME = "user_center";
    private static final String KEY_USER = "user";
    private static final String KEY_DESC = "userDesc";
    private static final String KEY_PHOTO = "userPhoto";
    private static final String KEY_VIDEO = "userVideo";
    private static final String KEY_WORKED = "userWorked";
    /**
     * A single Gson instance is shared by all reads and writes.
     */
    private static final Gson gson = new Gson();

    /**
     * Depends on App.getInstance, so it works only after Application.onCreate has run.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        // apply writes in the background; a getter called right after put still sees the new value
        // through the in-memory preferences.
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    private static <T> T get(String key, Type type) {
        String json = sp().getString(key, null);
        // Returns null for a missing key instead of parsing, which is how getUser reports that no
        // one is logged in.
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    /**
     * 未登录时为 null
     */
    public static UserEntity getUser() {
        return get(KEY_USER, UserEntity.class);
    }

    /**
     * 未登录时为 0
     */
    public static int getUserId() {
        UserEntity user = getUser();
        return user == null ? 0 : user.getId();
    }

    public static void saveUser(UserEntity user) {
        put(KEY_USER, user);
    }

    public static UserVOEntity getUserDesc() {
        return get(KEY_DESC, UserVOEntity.class);
    }

    public static void saveUserDesc(UserVOEntity desc) {
        put(KEY_DESC, desc);
    }

    public static List<PhotoEntity> getUserPhoto() {
        // Uses an anonymous TypeToken subclass so Gson knows the list's element type. Without it,
        // the elements would come back as generic maps, not PhotoEntity.
        return get(KEY_PHOTO, new TypeToken<List<PhotoEntity>>() {
        }.getType());
    }

    public static void saveUserPhoto(List<PhotoEntity> photos) {
        put(KEY_PHOTO, photos);
    }

    public static ArrayList<VideoEitity> getUserVideo() {
        return get(KEY_VIDEO, new TypeToken<ArrayList<VideoEitity>>() {
        }.getType());
    }

    public static void saveUserVideo(ArrayList<VideoEitity> videos) {
        put(KEY_VIDEO, videos);
    }

    public static FindWorksJson getUserWorked() {
        return get(KEY_WORKED, FindWorksJson.class);
    }

    public static void saveUserWorked(FindWorksJson works) {
        put(KEY_WORKED, works);
    }

    /**
     * 退出登录：清除用户和全部缓存资料
     */
    public static void exitUer() {
        // clear removes every key in the file, including the user, so getUser returns null and
        // getUserId returns 0 afterwards.
        sp().edit().clear().apply();
    }
}
