package com.caldedex.controller.bean;

/**
 * A parent's reply to a handbook entry (the entry's reply text, a JSON object).
 */
public class ReplyBean {
    public String name;
    public String content;
}
