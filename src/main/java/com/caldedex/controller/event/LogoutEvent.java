package com.caldedex.controller.event;

/**
 * 用途: 登录失效，需要退出登录（RxCallBack posts it for code 1/3 and error_code f00242）
 */
public class LogoutEvent {
}
