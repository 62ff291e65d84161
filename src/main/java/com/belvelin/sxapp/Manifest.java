/*
 * Permission name strings are kept as compile-time constants, so callers can refer to them without
 * retyping the package-prefixed text.
 */
package com.belvelin.sxapp;

public final class Manifest {
    /**
     * Each of the five constants starts with the prefix "com.belvelin.sxapp.permission." followed
     * by an upper-case suffix.
     */
    public static final class permission {
        /**
         * 自定义小米消息推送需要的权限
         */
        public static final String MIPUSH_RECEIVE = "com.belvelin.sxapp.permission.MIPUSH_RECEIVE";
        /**
         * JPush 自定义权限
         */
        public static final String JPUSH_MESSAGE = "com.belvelin.sxapp.permission.JPUSH_MESSAGE";
        public static final String PUSH_PROVIDER = "com.belvelin.sxapp.permission.PUSH_PROVIDER";
        /**
         * The split joins at compile time into "com.belvelin.sxapp.permission.PUSH_WRITE_PROVIDER".
         */
        public static final String PUSH_WRITE_PROVIDER = "com.belvelin.sxapp.permission" +
                ".PUSH_WRITE_PROVIDER";
        /**
         * As with PUSH_WRITE_PROVIDER, the two literals fold at compile time into one constant,
         * "com.belvelin.sxapp.permission.PROCESS_PUSH_MSG".
         */
        public static final String PROCESS_PUSH_MSG = "com.belvelin.sxapp.permission" +
                ".PROCESS_PUSH_MSG";
    }
}
