package cn.alvarel.alvarel2bv3.event;

/**
 * A message posted on EventBus: its code says what happened, data carries what goes with it.
 */
public class EventMessage {

    private final int code;
    private final Object data;

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
