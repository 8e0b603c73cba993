/*
 * Groups five lists under data for lessons, handbooks, guides, photos and comments, where each
 * entry holds a school_id with date_cd, zbiao_min and zbiao_num strings. HandBookBean has week
 * where the other four have type. The five entry classes are separate types with matching fields,
 * so one cannot be used as another without copying.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class SchoolDataBean extends BaseBean {

	public Data data;

	public static class Data {
		public ArrayList<LessonBean> lesson;
		public ArrayList<HandBookBean> handbook;
		public ArrayList<GuideBean> guide;
		public ArrayList<PhotosBean> photos;
		public ArrayList<CommentBean> comment;

		public static class CommentBean {

			public String date_cd;
			public String type;
			public String zbiao_min;
			public String zbiao_num;
			public String school_id;
		}

		public static class PhotosBean {

			public String date_cd;
			public String type;
			public String zbiao_min;
			public String zbiao_num;
			public String school_id;
		}

		public static class GuideBean {

			public String date_cd;
			public String type;
			public String zbiao_min;
			public String zbiao_num;
			public String school_id;
		}

		public static class LessonBean {

			public String date_cd;
			public String type;
			public String zbiao_min;
			public String zbiao_num;
			public String school_id;
		}

		public static class HandBookBean {

			public String date_cd;
			public String week;
			public String zbiao_min;
			public String zbiao_num;
			public String school_id;
		}
	}
}
