package hd.girlsnumber.whatsnumber.nidhayechatapp.listeners;

import org.json.JSONObject;

/**
 * What the chat screen asks of its host activity while a stranger is connected.
 */
public interface ChatActionListener {
    void sendMessage(JSONObject data);
    void sendReadReceipt(String id);
    void sendTyping();
}
