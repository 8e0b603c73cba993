/*
 * Wraps the boolean outcome in data.result next to the common BaseBean fields, so callers read it
 * as getData().isResult().
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * Reply whose data is {"result": true|false} (/api/school/edit, revoke-apply, revoke-join,
 * leave-school).
 */
public class ResultBooleanBean extends BaseBean implements Serializable {

    /**
     * Null if the reply had no data object, in which case getData().isResult() throws.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private boolean result;

        /**
         * False both when the server sent false and when the field was missing.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
