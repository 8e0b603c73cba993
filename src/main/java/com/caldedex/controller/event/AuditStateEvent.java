/*
 * Event object carrying one school id, set by its constructor.
 */
package com.caldedex.controller.event;

/**
 * 用途: 请求审核状态的eventbus
 */

public class AuditStateEvent {

    public String school_id;

    public AuditStateEvent(String school_id) {
        this.school_id = school_id;
    }
}
