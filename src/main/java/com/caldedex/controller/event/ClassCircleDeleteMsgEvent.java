package com.caldedex.controller.event;

/**
 * Posted when the class circle's notices were cleared: the list reloads.
 */
public class ClassCircleDeleteMsgEvent {
}
