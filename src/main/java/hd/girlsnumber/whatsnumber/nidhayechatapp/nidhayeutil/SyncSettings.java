/*
 * Configuration root that Gson fills from JSON. It pairs a Notice under key "ud" with a TimeWindow
 * under key "uc". A section missing from the JSON leaves its field null, so callers must check
 * before use.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.annotations.SerializedName;

/**
 * {@code SyncSettings} class represents main configuration parameters for the app
 */

public class SyncSettings {
    @SerializedName(value = "ud")
    private Notice info;
    @SerializedName(value = "uc")
    private TimeWindow timeWindow;

    public Notice getInfo() {
        return this.info;
    }
    public void setInfo(Notice info) {
        this.info = info;
    }

    public TimeWindow getTimeWindow() {
        return this.timeWindow;
    }
    public void setTimeWindow(TimeWindow timeWindow) {
        this.timeWindow = timeWindow;
    }
}
