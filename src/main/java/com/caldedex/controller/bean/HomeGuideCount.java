/*
 * Holds one handbook's counts under data, with replys, goods, greates, remarks and normals kept as
 * strings beside the handbook, baby and week status values.
 */
package com.caldedex.controller.bean;

public class HomeGuideCount extends BaseBean {

    public Data data;

    public static class Data {

        public String createtime;
        public String replys;
        public String goods;
        public String greates;
        public String remarks;
        public String handbook_id;
        public String week_status;
        public String baby_id;
        public String normals;
    }
}
