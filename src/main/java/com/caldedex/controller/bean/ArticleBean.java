/*
 * Wraps a list of article entries whose type is the lesson article bean nested deep inside
 * DayPlanBean.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

//推荐品资→查看分类参数
public class ArticleBean extends BaseBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {

        public ArrayList<DayPlanBean.Data.PlanBean.OtherLessonBean.LessonArticleBean> article;
    }
}
