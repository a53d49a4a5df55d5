/*
 * Launch screen that calls StartAppHelper.initStartApp, then routes to one of two activities
 * depending on whether a name is saved in the user_data preferences.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import hd.girlsnumber.whatsnumber.R;
import hd.girlsnumber.whatsnumber.nidhayechatapp.f.StartAppHelper;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_FirstActivity;
import hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeview.Nidhaye_InitActivity;

public class SplashActivity extends AppCompatActivity {
    SharedPreferences prefs ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nidhaye_activity_splash);
       StartAppHelper.initStartApp(this.getApplicationContext());

        prefs = getSharedPreferences("user_data", MODE_PRIVATE);
        // A missing name entry, as before any name is saved, sends the user to
        // Nidhaye_FirstActivity; any stored name leads to Nidhaye_InitActivity.
        String userName = prefs.getString("name",null);
        if(userName == null) {
            startActivity(new Intent(SplashActivity.this, Nidhaye_FirstActivity.class));
            // Finishing in both branches removes the splash from the back stack, so back does not
            // return to it.
            finish();
        }else{
            startActivity(new Intent(getApplicationContext(), Nidhaye_InitActivity.class));
            finish();
        }

    }
}
