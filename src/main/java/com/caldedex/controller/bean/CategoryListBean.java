/*
 * Models the response listing promotion categories as a list of CategoryBean entries.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

//获取推荐品资的类别列表
public class CategoryListBean extends BaseBean {
    public ArrayList<CategoryBean> data;

    /**
     * Only the entry is Serializable, not the outer CategoryListBean.
     */
    public static class CategoryBean implements Serializable{
        public String label_id; //标签id大类型ID
        public String category_id; //推广品类id
        public int category_channel; //推广渠道
        public String category_name; //推广品类名称（如幼儿园，嘉兴等）
        public int sort_id; //排序id
    }
}
