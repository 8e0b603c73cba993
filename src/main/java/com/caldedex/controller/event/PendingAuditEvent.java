package com.caldedex.controller.event;

/**
 * 用途: 发布 角色管理 待审核数量更新
 */

public class PendingAuditEvent {

    public int count;

    /**
     * count is taken as given. Zero and negative values are not rejected.
     */
    public PendingAuditEvent(int count) {
        this.count = count;
    }
}
