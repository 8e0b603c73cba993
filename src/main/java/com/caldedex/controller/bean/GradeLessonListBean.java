/*
 * Wraps a lessons list under data, reusing GradePlanListBean's Lesson type for each entry.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class GradeLessonListBean extends BaseBean {
	
	public Data data;

	public static class Data {

		public ArrayList<GradePlanListBean.Data.PlanBean.Lesson> lessons;
	}
}
