/*
 * Shared codes for a list screen's loading flow: ACTION holds int steps for reading local data and
 * fetching the server list, and MSG holds string events for first load, pull-down refresh, pull-up
 * load-more and local loading.
 */
package com.veldania.souyue.headline.commonlist;

public interface ListConstants {
    /**
     * Values 0 to 5 are distinct, so they can serve as switch or message codes without clashing
     * inside this group.
     */
    public interface ACTION {

        public int READ_LOCALDATA = 0; //读取本地数据
        public int READ_LOCALDATA_SUC = 1; //读取本地数据完成
        public int READ_LOCALDATA_FAIL = 2; //读取本地数据失败

        public int GET_LIST = 3; //服务器数据获取中
        public int GET_LIST_SUC = 4; //服务器数据获取完成
        public int GET_LIST_FAIL = 5; //服务器数据获取失败
    }

    public interface MSG {
        /**
         * The FIRST_ constants drop that prefix in their string values, so code matching on the
         * raw strings must use the SERVER_DATA_ text.
         */
        public static String FIRST_SERVER_DATA_START = "SERVER_DATA_START"; //首次进入,加载服务器数据开始
        public static String FIRST_SERVER_DATA_OK = "SERVER_DATA_OK"; //首次进入,加载服务器数据成功
        public static String FIRST_SERVER_DATA_EMPTY = "SERVER_DATA_EMPTY"; //首次进入,加载服务器数据为空
        public static String FIRST_SERVER_DATA_ERROR = "SERVER_DATA_ERROR"; //首次进入,加载服务器数据失败

        /**
         * Each MSG group follows the same START, OK, EMPTY, ERROR pattern, with EMPTY kept apart
         * from OK for loads that succeed but return no items.
         */
        public static String PUSH_LOCAL_START = "PUSH_LOCAL_START"; //下拉刷新,加载本地数据开始
        public static String PUSH_LOCAL_OK = "PUSH_LOCAL_OK"; //下拉刷新,加载本地数据成功
        public static String PUSH_LOCAL_EMPTY = "PUSH_LOCAL_EMPTY"; //下拉刷新,加载本地数据为空
        public static String PUSH_LOCAL_ERROR = "PUSH_LOCAL_ERROR"; //下拉刷新,加载本地数据失败

        public static String PUSH_SERVER_START = "PUSH_SERVER_START"; //下拉刷新,加载服务器数据开始
        public static String PUSH_SERVER_OK = "PUSH_SERVER_OK"; //下拉刷新,加载服务器数据成功
        public static String PUSH_SERVER_EMPTY = "PUSH_SERVER_EMPTY"; //下拉刷新,加载服务器数据为空
        public static String PUSH_SERVER_ERROR = "PUSH_SERVER_ERROR"; //下拉刷新,加载服务器数据失败

        public static String PULL_SERVER_START = "PULL_SERVER_START"; //上拉加载,加载服务器数据开始
        public static String PULL_SERVER_OK = "PULL_SERVER_OK"; //上拉加载,加载服务器数据成功
        public static String PULL_SERVER_EMPTY = "PULL_SERVER_EMPTY"; //上拉加载,加载服务器数据为空
        public static String PULL_SERVER_ERROR = "PULL_SERVER_ERROR"; //上拉加载,加载服务器数据失败

        public static String LOCAL_DATA_START = "LOCAL_DATA_START"; //加载本地数据开始
        public static String LOCAL_DATA_OK = "LOCAL_DATA_OK"; //加载本地数据完成
        public static String LOCAL_DATA_EMPTY = "LOCAL_DATA_EMPTY"; //加载本地数据为空
        public static String LOCAL_DATA_ERROR = "LOCAL_DATA_ERROR"; //加载本地数据失败
    }
}
