/*
 * Holds only the boolean flag carried as data. It has none of the BaseBean envelope fields.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;

/**
 * data of api/school/upgrade-class and api/school/is-school-upgrade: {"result": true|false}.
 */
public class ResultBean implements Serializable {

    /**
     * False when the flag is missing from the reply, the default for an unset boolean.
     */
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
