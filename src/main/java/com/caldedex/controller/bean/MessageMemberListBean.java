/*
 * Holds a list of ExtraBean records, null until something sets it.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class MessageMemberListBean {
	public ArrayList<ExtraBean> message_add_member;
}
