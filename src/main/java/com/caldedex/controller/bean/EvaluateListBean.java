package com.caldedex.controller.bean;

import java.util.ArrayList;

/**
 * A handbook entry's evaluate text (a JSON array) read as {"data": [...]}: each item names a
 * quality and its value ("great", "good" or "normal").
 */
public class EvaluateListBean {

    public ArrayList<EvaluateBean> data;

    public static class EvaluateBean {
        public String name;
        public String value;
    }
}
