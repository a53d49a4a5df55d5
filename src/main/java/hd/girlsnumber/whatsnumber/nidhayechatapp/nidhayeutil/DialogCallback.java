/*
 * Receives a dialog's result; array contents depend on each dialog.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

public interface DialogCallback {
    void onResult(Object[] args);
}
