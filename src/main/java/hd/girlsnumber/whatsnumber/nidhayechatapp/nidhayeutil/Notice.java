package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a notice
 */
public class Notice implements Serializable {
    /**
     * Fields bind to these short JSON keys; missing keys leave strings null, timestamp 0 and
     * visible false.
     */
    @SerializedName(value = "gd")
    private String title;

    @SerializedName(value = "ag")
    private long timestamp;

    @SerializedName(value = "nc")
    private String summary;

    @SerializedName(value = "nv")
    private boolean visible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isVisible() {
        return visible;
    }
}
