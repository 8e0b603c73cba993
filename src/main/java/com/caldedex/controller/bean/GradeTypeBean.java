/*
 * Lists grades as name and id pairs under data; both the list holder and each entry are
 * Serializable.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GradeTypeBean extends BaseBean implements Serializable {

	public ArrayList<EachGradeType> data;

	public static class EachGradeType implements Serializable {
		public String grade_name;
		public String grade_id;
	}

}
