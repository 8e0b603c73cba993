/*
 * Models a day plan response. Under data, activity, hobby, reconde, resource and theme each list
 * entries that carry only a category_id, and plan lists week-and-date entries that hold lessons.
 * Each lesson can carry its articles, media URLs, counts and an isChoice flag that starts false.
 * OtherLessonBean combines an optional lesson, article and resource with plan_type, plan_id and
 * plan_status. LessonBean.DataBean and ResourcesBean in this package reuse the lesson and resource
 * types, so changing their fields changes those responses too.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DayPlanBean extends BaseBean {

	public Data data;

	public static class Data {

		/**
		 * Each of these five lists holds beans with a single category_id, and any of them reads
		 * null while nothing has set it.
		 */
		public ArrayList<AtivityBean> activity;
		public ArrayList<HobbyBean> hobby;
		public ArrayList<RecondeBean> reconde;
		public ArrayList<PlanBean> plan;
		public ArrayList<ResourceBean> resource;
		public ArrayList<ThemeBean> theme;

		public static class ResourceBean {
			public String category_id;
		}

		public static class HobbyBean {
			public String category_id;
		}

		public static class ThemeBean {
			public String category_id;
		}

		public static class AtivityBean {
			public String category_id;
		}

		public static class RecondeBean {
			public String category_id;
		}

		/**
		 * Ties a week and date string to its lessons; neither Data nor PlanBean is Serializable,
		 * so only the lesson level and below can be serialized on its own.
		 */
		public static class PlanBean {
			public ArrayList<LessonBean> lesson;
			public String week;
			public String date;

			/**
			 * Serializable together with ArticleBean, so a lesson and its articles serialize as
			 * one object graph; ids and counts are strings, so numeric use needs parsing first.
			 */
			public static class LessonBean implements Serializable {
				public String order_num;
				public String name;
				public String content;
				public String topic_id;
				public String status;
				public String grade_id;
				public String read_count;
				public String down_count;
				public String like_count;
				public String plan_id;
				public String focus;
				public String summary;
				public String type;
				public String plan_status;
				public String cover_url;
				public String mp3_url;
				public ArrayList<ArticleBean> article;
				/**
				 * A boxed Boolean initialised to false, so unboxing it on a new instance does not
				 * throw unless null is assigned later.
				 */
				public Boolean isChoice = false;
				/**
				 * A primitive int, so it reads 0 when never set, where the string fields read
				 * null.
				 */
				public int play_type;
				public String mp4_url;
				public String keyword;
				public String createtime;
				public String lesson_id;

				public static class ArticleBean implements Serializable {
					public String article_title;
					public String article_cover_url;
					public String grade_id;
					public String article_keyword;
					public String lesson_id;
					public String article_type;
					public String article_id;
					public String article_summary;
				}
			}

			/**
			 * Every field type it holds is Serializable, so the whole entry, with its lesson,
			 * article and resource, can be serialized as one object.
			 */
			public static class OtherLessonBean implements Serializable {
				public LessonBean lessons;

				public LessonArticleBean articles;

				public static class LessonArticleBean implements Serializable {
					public String article_type;
					public String article_cover_url;
					public String article_summary;
					public String category_id;
					public String lesson_id;
					public String article_keyword;
					public String grade_id;
					public String createtime;
					public String lesson_topic_id;
					public String article_title;
					public String article_id;
					/**
					 * A primitive boolean starting false, unlike the boxed Boolean isChoice on
					 * LessonBean.
					 */
					public boolean isChoice = false;
				}

				public String data;
				/**
				 * Starts as "-1" rather than null, so an equals check on a new instance compares
				 * against a real string.
				 */
				public String plan_type = "-1";
				public ResBean res;

				public static class ResBean implements Serializable {
					public String user_id;
					public String res_net_url;
					public String res_cover_url;
					public boolean isChoice = false;
					public String res_content;
					public String res_id;
					public String res_source;
					public String res_local_url;
					public String res_icon_url;
					public String res_len;
					public String res_name;
					public String category_id;
					public String res_property;
					public String res_size;
					public String res_status;
					public String res_keyword;
					public String res_type;
					public String createtime;
				}

				/**
				 * An int, so it reads 0 unless assigned.
				 */
				public int normal_icon;
				public String plan_id;
				public String plan_status;
			}
		}
	}
}

/*
 * "name": "我喜欢吃的水果", "topic_id": "AN0-1", "grade_id": "0", "summary":
 * "教小朋友按照正确的洗手流程，正确的洗手，远离疾病，拥有健康的生活。", "type": "1", "content": "",
 * "cover_url":"/public/plan/theme01_pic.jpg", "focus": "", "count": "0",
 * "like_count": "0", "down_count": "0", "order_num": 1, "status": 1,
 * "createtime": 1447059233, "plan_status": "0", "plan_id": "0"
 */
