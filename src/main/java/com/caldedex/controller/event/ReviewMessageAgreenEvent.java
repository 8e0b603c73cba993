/*
 * Event object carrying a status and a user name; note the constructor takes status first, then
 * user name.
 */
package com.caldedex.controller.event;

/**
 * 用途: 确认回复 同意，或者不同意 的user name
 */

public class ReviewMessageAgreenEvent {

    public String userName;
    public String status;

    public ReviewMessageAgreenEvent(String status, String userName) {
        this.userName = userName;
        this.status = status;
    }
}
