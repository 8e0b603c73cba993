/*
 * Holds custom permission name strings as compile-time constants, grouped in a nested class so
 * callers write Manifest.permission.NAME.
 */
package com.sytero.leader;

/**
 * 应用自定义权限名称。
 */
public final class Manifest {

    /**
     * Both constants share the com.sytero.leader.permission prefix and differ only in their final
     * segment.
     */
    public static final class permission {

        /**
         * 小米推送权限。
         */
        public static final String MIPUSH_RECEIVE = "com.sytero.leader.permission.MIPUSH_RECEIVE";

        /**
         * C2D 消息权限。
         */
        public static final String C2D_MESSAGE = "com.sytero.leader.permission.C2D_MESSAGE";

    }
}
