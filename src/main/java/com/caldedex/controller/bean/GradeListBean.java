package com.caldedex.controller.bean;

import java.util.ArrayList;

public class GradeListBean extends BaseBean {

	/**
	 * data is the list itself, not an object that wraps a list.
	 */
	public ArrayList<AccountBean.Data.ClassRoomBean> data;

}

/*
 * "class_id": "2", "create_time": 1447126822, "grade_id": "5",
 * "user_id": "2", "table_width": 100, "table_height": 100, "type": 1,
 * "status": 1, "unit_id": "1", "content": "明天体育课"
 */
