/*
 * Base of most response beans, holding the common code and message fields.
 */
package com.caldedex.controller.bean;

//所有返回数据的父类
public class BaseBean {

    public int code; //返回数据的标志
    public String msg;
    public String message; //约定某些返回值需要显示的文言
    public String requestid;
    public int error_code;

    /**
     * Each check compares code with one distinct value, so at most one of them is true for a given
     * response.
     */
    public boolean ok() {
        return code == 0;
    }

    public boolean nodata() {
        return code == 4140;
    }

    public boolean nodataOTher() {
        return code == 10;
    }

    public boolean userUnExit() {
        return code == 7;
    }

    public boolean userInvalid() {
        return code == 1;
    }

    public boolean classCircleDeleted() {
        return code == 6006;
    }


}
