/*
 * Pairs one school with its class list under data, reusing AccountBean's school and classroom
 * types; both levels are Serializable.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolBean extends BaseBean implements Serializable{
	
	public Data data;

	public static class Data implements Serializable{

		public AccountBean.Data.SchoolBean school;

		public ArrayList<AccountBean.Data.ClassRoomBean> classes;

	}

}
