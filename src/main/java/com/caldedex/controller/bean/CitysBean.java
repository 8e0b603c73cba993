/*
 * Carries the regions of one level as a list. Each DataBean pairs an id with a display name, which
 * can be read through the getters or the public fields.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /address/region/get_{province,city,district,street}_list.
 */
public class CitysBean extends BaseBean implements Serializable {

    /**
     * Stays null when the reply carries no data array, so check it before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String name;

        /**
         * Lets a JSON library create the item before it fills the fields.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
