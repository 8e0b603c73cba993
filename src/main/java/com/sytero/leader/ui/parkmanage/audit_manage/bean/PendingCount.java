/*
 * Wraps the single total returned by the pending-count endpoint.
 */
package com.sytero.leader.ui.parkmanage.audit_manage.bean;

public class PendingCount {
    // 待审核，待处理
    public int total;
}
