package com.prirolia.sdk.event;

/**
 * Posted on EventBus for every command the server sends: type is its unsigned command byte,
 * obj the converted result.
 */
public class ResultEvent {

    private int type;

    private Object obj;

    public ResultEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public int getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
