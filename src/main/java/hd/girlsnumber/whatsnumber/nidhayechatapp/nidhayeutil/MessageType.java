/*
 * Message kinds with integer codes 0, 2 and 3, for converting to and from a numeric form.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

public enum MessageType {
    TEXT(0),
    IMAGE(2),
    AUDIO(3);


    private int code;


    MessageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    /**
     * Any other code, such as 1, yields null, so callers must handle it.
     */
    public static MessageType fromCode(int code) {
        switch (code) {
            case 2:
                return IMAGE;
            case 3:
                return AUDIO;
            case 0:
                return TEXT;
            default:
                return null;
        }
    }
}
