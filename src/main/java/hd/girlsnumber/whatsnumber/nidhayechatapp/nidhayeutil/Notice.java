/*
 * Data class for a person's gender, age, nickname and visibility, filled from JSON by Gson through
 * short keys. It is Serializable, so it can be passed whole between components.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a notice
 */
public class Notice implements Serializable {
    /**
     * Fields bind to these short JSON keys; missing keys leave strings null, age 0 and
     * visible false.
     */
    @SerializedName(value = "gd")
    private String gender;

    /**
     * Age is a long.
     */
    @SerializedName(value = "ag")
    private long age;

    @SerializedName(value = "nc")
    private String nickname;

    /**
     * Visibility can be read but has no setter, so only deserialization sets it.
     */
    @SerializedName(value = "nv")
    private boolean visible;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isVisible() {
        return visible;
    }
}
