/*
 * Event object that holds the given Bundle reference itself, so later changes to that Bundle show
 * through.
 */
package com.caldedex.controller.event;

import android.os.Bundle;

/**
 * 用途: 发布主页 选择省市区 请求通知主页面刷新页面数据
 */
public class ParkSelectAddressEvent {

    public Bundle bundle;

    public ParkSelectAddressEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
