package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GradeThemeBean extends BaseBean implements Serializable {

	public ArrayList<EachThemeBean> data;

	public static class EachThemeBean implements Serializable {
		public String grade_id;
		public String lesson_topic_id;
		public String topic_name;
		public String topic_summary;
		/**
		 * topic_keyword and topic_keywork are kept as separate fields, and the sample carries both
		 * keys.
		 */
		public String topic_keyword;

		/**
		 * topic_month is a String, while the sample shows it as the number 10.
		 */
		public String topic_month;

		public String topic_keywork;

		public String topic_cover_url;

		public String type;

		public String category_id;
	}

}

/*
 * "grade_id": "2", "lesson_topic_id": "14", "topic_name": "学写字",
 * "topic_keyword": "", "topic_summary": "一旬（十天）一次主题为课程特点", "topic_month":
 * 10, "topic_keywork": "", "category_id": "1", "topic_cover_url":
 * "/public/plan/ksz.jpg", "status": 1, "type": 3, "createtime": 1466067891,
 * "updatetime": 0, "sort_id": 0
 */
