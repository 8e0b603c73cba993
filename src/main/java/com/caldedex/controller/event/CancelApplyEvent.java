package com.caldedex.controller.event;

//取消园所申请（或申请状态有变）后，通知申请状态/我的园所页面重新加载
public class CancelApplyEvent {
}
