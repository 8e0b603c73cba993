/*
 * Wraps a res list under data using DayPlanBean's ResBean, so resources here share their type with
 * plan entries.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourcesBean extends BaseBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean.ResBean> res;
    }
}
