package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

/**
 * Represents a status for a message in a conversation
 */

public enum MessageStatus {
    /**
     * Codes are the wire values used by JsonMapper; code 2 is not assigned.
     */
    SEND(0), SENT(1), EXCLUDED(3), OTHER_RECEIVED(4), OTHER_VISUALIZED(5), ERROR(99);

    private int code;

    private MessageStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Gets a {@code MessageStatus} from a value
     * @param code value to parse
     * @return correspondig {@code MessageStatus}
     */
    public static MessageStatus fromCode(int code) {
        switch (code) {

            case 0:
                return MessageStatus.SEND;
            case 1:
                return MessageStatus.SENT;
            case 3:
                return MessageStatus.EXCLUDED;
            case 4:
                return MessageStatus.OTHER_RECEIVED;
            case 5:
                return MessageStatus.OTHER_VISUALIZED;
            case 99:
                return MessageStatus.ERROR;
            // Any unlisted code, including 2, is read as SENT rather than rejected.
            default:
                return SENT;
        }
    }
}
