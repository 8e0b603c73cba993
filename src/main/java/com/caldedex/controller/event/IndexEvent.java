/*
 * Event object carrying a single type string, set by its constructor.
 */
package com.caldedex.controller.event;

/**
 * 用途: 发布主页首页刷新的event
 */
public class IndexEvent {

    public String type;

    public IndexEvent(String type) {
        this.type = type;
    }
}
