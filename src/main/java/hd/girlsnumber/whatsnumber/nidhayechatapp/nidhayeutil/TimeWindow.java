package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * {@code TimeWindow} holds a start and end value with a label
 */

public class TimeWindow implements Serializable {
    /**
     * Fields bind only to these short JSON keys; changing a key silently drops that value on
     * parse.
     */
    @SerializedName(value = "gds")
    private String label;

    @SerializedName(value = "agf")
    private long startTime;

    @SerializedName(value = "agt")
    private long endTime;

    /**
     * No setters exist for enabled and expiry, so they are set only through deserialization.
     */
    @SerializedName(value = "ed")
    private boolean enabled;

    /**
     * Parsed with the date format configured in JsonMapper.
     */
    @SerializedName(value = "et")
    private Date expiry;

    public String getLabel() {
        return this.label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public long getStartTime() {
        return this.startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Date getExpiry() {
        return expiry;
    }
}
