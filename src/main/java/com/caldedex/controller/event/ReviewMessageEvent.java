/*
 * Carries the new count in its single public field, which is set at construction.
 */
package com.caldedex.controller.event;

/**
 * 审核消息数变化：剩余待审核的条数
 */
public class ReviewMessageEvent {

    public int count;

    public ReviewMessageEvent(int count) {
        this.count = count;
    }
}
