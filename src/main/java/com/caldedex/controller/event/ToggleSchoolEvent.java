package com.caldedex.controller.event;

//切换 园区
public class ToggleSchoolEvent {
}
