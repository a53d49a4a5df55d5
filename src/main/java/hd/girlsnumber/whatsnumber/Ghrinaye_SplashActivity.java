/*
 * Launch screen. If a network is connected, it runs a background task that downloads a JSON config
 * from a URL decoded out of AppConfig and copies five string fields into AppConfig statics;
 * otherwise it shows a dialog whose only button closes the screen. After the task, storage
 * permission is required, then Chat_Url_Check decides which of two activities opens, and the
 * splash finishes. When permission has to be requested, that routing resumes in
 * onRequestPermissionsResult.
 */
package hd.girlsnumber.whatsnumber;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil.SplashActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Ghrinaye_SplashActivity extends AppCompatActivity {

    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghrinaye_activity_splash);

        appConfig = new AppConfig(Ghrinaye_SplashActivity.this);
        if (appConfig.isNetworkAvailable()) {

            new ConfigLoadTask().execute();
        } else {
            //Network Error
            showNetworkError();
        }
    }

    /**
     * Blocking error dialog whose only button finishes the splash, so the app cannot go on
     * offline.
     */
    void showNetworkError() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setMessage("Network Not Available! Please Check your Internet Connection!!");
        dialog.setPositiveButton("OK", new ExitOnClickListener());
        dialog.setCancelable(false);
        dialog.show();
    }

    class ExitOnClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Ghrinaye_SplashActivity.this.finish();
        }
    }

    /**
     * Asks only when both write and read storage are denied, so either grant alone passes. It
     * returns false after making a request, so the caller waits for the result callback, and below
     * Android 6.0 it always returns true.
     */
    boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 201, from checkStoragePermission, is handled; other codes are ignored.
        switch (requestCode) {
            case 201:
                // This indexes two results, which matches the two permissions requested with code
                // 201. As in checkStoragePermission, one granted permission is enough. Without
                // any, the code asks again while the user may still be asked, and otherwise closes.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    try {

                        // Same routing as onPostExecute, repeated here because it is skipped there
                        // while the permission request is pending.
                        if (AppConfig.urlCheckFlag.equals("true")) {
                            startActivity(new Intent(Ghrinaye_SplashActivity.this, SplashActivity.class));
                        } else {
                            startActivity(new Intent(Ghrinaye_SplashActivity.this, Ghrinaye_MainActivity.class));
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        checkStoragePermission();
                    } else {
                        finish();
                    }
                    // The toast shows in both denial branches, including right after finish is
                    // called.
                    Toast.makeText(this, "Permission not granted...", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * An inner, non-static task, so its methods can reach the activity; doInBackground runs off
     * the UI thread and onPostExecute runs back on it.
     */
    private class ConfigLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadConfig(params);
            return null;
        }

        /**
         * Decodes the Base64 field, reads it as UTF-8 and fetches that URL, treating a null
         * response as failure. The fields are set in order and getString throws on a missing key,
         * so a partial document gives mixed results. Example: if "Chat_ChatBtn" is absent,
         * urlCheckFlag and adsManageFlag take the new values while chatButtonFlag, latestVersion
         * and updateLink keep their defaults.
         */
        protected Void loadConfig(Void... params) {
            UrlFetcher urlFetcher = new UrlFetcher();
            byte[] configUrlBytes = Base64.decode(AppConfig.configUrlEncoded, Base64.DEFAULT);
            try {
                String configUrl = new String(configUrlBytes, "UTF-8");
                String response = urlFetcher.fetchUrl(configUrl);

                if (response != null) {

                    try {

                        JSONObject push = new JSONObject(response);
                        AppConfig.urlCheckFlag = push.getString("Chat_Url_Check");
                        AppConfig.adsManageFlag = push.getString("Chat_Ads_Manage");
                        AppConfig.chatButtonFlag = push.getString("Chat_ChatBtn");
                        AppConfig.latestVersion = push.getString("Chat_App_Version");
                        AppConfig.updateLink = push.getString("Chat_Update_link");

                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                }

            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on Java, so this branch is not expected to run.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs whether or not the fetch worked. After a failed fetch urlCheckFlag is still "", so
         * the main activity opens.
         */
        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (checkStoragePermission()) {
                if (AppConfig.urlCheckFlag.equals("true")) {
                    startActivity(new Intent(Ghrinaye_SplashActivity.this, SplashActivity.class));
                } else {
                    startActivity(new Intent(Ghrinaye_SplashActivity.this, Ghrinaye_MainActivity.class));
                }
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        }
    }

}
