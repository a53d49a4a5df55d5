/*
 * Callback contract reporting connection established, connection lost, and connection error
 * events.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.callbacks;

public interface ConnectionListener {
    void onConnected();
    void onDisconnected();
    void onError();
}
