/*
 * Event object with an optional school id; the no-argument constructor leaves it null.
 */
package com.caldedex.controller.event;

/**
 * 用途: 告知页面重新刷新
 */
public class RefreshMainHomeEvent {

    public String school_id;

    public RefreshMainHomeEvent() {
    }

    public RefreshMainHomeEvent(String school_id) {
        this.school_id = school_id;
    }
}
