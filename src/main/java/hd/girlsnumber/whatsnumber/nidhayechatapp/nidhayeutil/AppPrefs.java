/*
 * Stores a few app flags and counters in one private SharedPreferences file and reads them back.
 * Each setter opens a fresh editor and calls apply(), so the value is visible to getters at once
 * while the disk write happens in the background. Each getter returns a fixed default when its key
 * has never been written.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Handles persistent application preferences
 */

public class AppPrefs{
    private static final String TAG = "AppPrefs";
    /**
     * The file name is the class's package name, so every AppPrefs instance reads and writes the
     * same store.
     */
    private static final String PREFS_NAME = AppPrefs.class.getPackage().getName();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context ctx;

    public AppPrefs(Context ctx) {
        this.ctx = ctx;
        this.prefs = this.ctx.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setMustUpdateVersion(int version){
        // The editor field is replaced on every call, so no edits carry over from an earlier
        // setter.
        this.editor = this.prefs.edit();
        this.editor.putInt("must_update_version", version);
        this.editor.apply();
    }

    public int getMustUpdateVersion(){
        // Returns 1 until a version has been stored.
        return this.prefs.getInt("must_update_version", 1);
    }

    public void setNoCount(int no_count){
        this.editor = this.prefs.edit();
        this.editor.putInt("no_count", no_count);
        this.editor.apply();
    }

    public int getNoCount(){
        // Returns 0 until a count has been stored.
        return this.prefs.getInt("no_count", 0);
    }

    public void setRateNever(boolean rate_never){
        this.editor = this.prefs.edit();
        this.editor.putBoolean("rate_never", rate_never);
        this.editor.apply();
    }

    public boolean isRateNever(){
        return this.prefs.getBoolean("rate_never", false);
    }

    public void setRateFinished(boolean rate_finished){
        this.editor = this.prefs.edit();
        this.editor.putBoolean("rate_finished", rate_finished);
        this.editor.apply();
    }

    public boolean isRateFinished(){
        return this.prefs.getBoolean("rate_finished", false);
    }

}
