/*
 * Android Service with a default constructor; binding is unsupported, since onBind throws
 * UnsupportedOperationException for any intent.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SocketIOService extends Service {
    public SocketIOService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
