/*
 * Holds a day's entries under data in two lists: undone entries, each naming a user with class and
 * school ids, and done entries, each pairing a user with an article, a review id and comment, and
 * a creation time.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class DayInfoBean extends BaseBean {

	public Data data;

	public static class Data {

		public ArrayList<UnDoneBean> undone;
		public ArrayList<DoneBean> done;

		public static class UnDoneBean {
			public String class_id;
			public String head_img;
			public String name;
			public String user_id;
			public String school_id;
		}

		public static class DoneBean {
			public String createtime;
			public String article_title;
			public String user_id;
			public String article_id;
			public String name;
			public String review_id;
			public String review_comment;
			public String head_img;
		}

	}
}
