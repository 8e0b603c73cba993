package com.caldedex.controller.controller;

//创建审核消息评论时 给用户角色审核页面发送的event
public class CreateApplyEvent {
}
