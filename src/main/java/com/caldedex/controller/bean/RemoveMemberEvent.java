/*
 * Carries a single position index, set through its constructor.
 */
package com.caldedex.controller.bean;

public class RemoveMemberEvent {
    public int currentPosition;

    public RemoveMemberEvent(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
