package com.caldedex.controller.event;

/**
 * 班级圈新消息: updateStr is "message", "deleteAll" or "refresh"; classId is the class concerned.
 */
public class ClassCircleNewMsgEvent {

    public String updateStr;
    public String classId;

    public ClassCircleNewMsgEvent(String updateStr, String classId) {
        this.updateStr = updateStr;
        this.classId = classId;
    }
}
