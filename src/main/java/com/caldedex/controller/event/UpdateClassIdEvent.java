package com.caldedex.controller.event;

//班级详情的  班级id更新
public class UpdateClassIdEvent {
}
