package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of /api/schools: the user's kindergartens.
 */
public class SchoolsBean extends BaseBean implements Serializable {

    public ArrayList<AccountBean.Data.SchoolBean> data;
}
