/*
 * Reacts to Firebase instance ID token refreshes by reading the current token, logging it at debug
 * level, then handing it to sendTokenToServer in the same callback.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayefcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);


        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
