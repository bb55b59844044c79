package com.valviria.freeport.util.event;

/** An app event (code, e.g. 5 = post published, 16 = signed in) sent through EventDispatcher. */
public class EventMessage<T> {
    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
