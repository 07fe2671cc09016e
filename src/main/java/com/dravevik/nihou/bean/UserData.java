/*
 * Plain holder of a user's fields, with one getter and one setter each and no checks or derived
 * values.
 */
package com.dravevik.nihou.bean;

import java.io.Serializable;

/**
 * A user, as stored in user.db and as a track's author.
 */
public class UserData implements Serializable {

    /**
     * When a track goes through Gson, its author is written and read under these field names, so
     * renaming a field changes its JSON key. A missing key leaves a String null and an int 0.
     */
    private int uid;
    private String auth;
    private String nickname;
    private int sex;
    private String city;
    private String intro;
    private String avatar;
    private String avatarsmall;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarsmall() {
        return avatarsmall;
    }

    public void setAvatarsmall(String avatarsmall) {
        this.avatarsmall = avatarsmall;
    }
}
