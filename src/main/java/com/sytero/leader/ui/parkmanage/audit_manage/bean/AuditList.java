/*
 * Holds one page of approval records together with the page number returned with it.
 */
package com.sytero.leader.ui.parkmanage.audit_manage.bean;

import java.util.ArrayList;

public class AuditList {
    public int current_page;
    public ArrayList<AuditRecord> items;
}
