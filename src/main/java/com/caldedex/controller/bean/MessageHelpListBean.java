/*
 * Holds a list of message help entries, each carrying week counters, a creation time as a long,
 * class and baby details, a teacher name and the text fields used for notices and sharing.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class MessageHelpListBean {
	public ArrayList<MessageHelpBean> message_help;

	public static class MessageHelpBean{
		public int currentweek;
		public int week;
		public long createTime;
		public String class_id;
		public String class_name;
		public String baby_id;
		public String baby_name;
		public String baby_head_img;
		public String teacher_name;

		// 用于消息分享
		public String messageTitle;

		public boolean isShowRedPoint = true;

		// 消息通知
		public String head_img;

		// 消息通知与分享公用字段
		public String messageContent;
	}
}
