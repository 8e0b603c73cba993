/*
 * Wraps a single integer status inside a nested Data object.
 */
package com.caldedex.controller.bean;

/**
 * 用途：老师在每个学校的审核状态
 */
public class UserStatusBean extends BaseBean{

    public Data data;

    public static class Data{
        /**
         * 用户审核状态
         */
        public int status;
    }

}
