/*
 * Callback contract receiving server text, parsed JSONObject payloads, and a completion signal.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.callbacks;

import org.json.JSONObject;

public interface ServerEventListener {
    void onTextReceived(String text);
    void onJsonReceived(JSONObject jsonObject);
    void onDone();
}
