package hd.girlsnumber.whatsnumber.nidhayechatapp.listeners;

/**
 * Searching for, leaving and skipping a stranger, handled by the host activity.
 */
public interface StrangerActionListener {
    void startSearch();
    void onLeave();
    void onNext();
}
