/*
 * Enum whose constants each carry an event string, returned by getValue.
 */
package com.talvirio.common.logic.track.task;

public enum  EnumEvent {
    ;
    private final String event;

    EnumEvent(String event) {
        this.event = event;
    }
    public String getValue() {
        return event;
    }
}
