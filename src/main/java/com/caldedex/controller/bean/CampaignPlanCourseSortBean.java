/*
 * Models a response listing course sort options, each an int id with a name.
 */
package com.caldedex.controller.bean;

import java.util.ArrayList;

public class CampaignPlanCourseSortBean extends BaseBean {

    public ArrayList<CourseSortBean> data;

    public static class CourseSortBean {

        public int id;
        public String name;
    }
}
