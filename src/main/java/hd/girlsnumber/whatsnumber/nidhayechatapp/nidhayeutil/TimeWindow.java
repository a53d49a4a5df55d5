/*
 * Search criteria read from JSON: a gender, an age range, an enabled flag and an expiry date.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * {@code TimeWindow} holds the gender and the age range looked for
 */

public class TimeWindow implements Serializable {
    @SerializedName(value = "gds")
    private String searchGender;

    /**
     * Nothing here checks that minAge is no greater than maxAge.
     */
    @SerializedName(value = "agf")
    private long minAge;

    @SerializedName(value = "agt")
    private long maxAge;

    /**
     * The enabled flag and the expiry date have getters but no setters, so only deserialization
     * fills them.
     */
    @SerializedName(value = "ed")
    private boolean enabled;

    /**
     * When parsed with JsonMapper's Gson, this date uses that mapper's
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z' pattern; the field is null if the key is absent.
     */
    @SerializedName(value = "et")
    private Date expiry;

    public String getSearchGender() {
        return this.searchGender;
    }
    public void setSearchGender(String searchGender) {
        this.searchGender = searchGender;
    }

    public long getMinAge() {
        return this.minAge;
    }
    public void setMinAge(long minAge) {
        this.minAge = minAge;
    }

    public long getMaxAge() {
        return this.maxAge;
    }
    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Date getExpiry() {
        return expiry;
    }
}
