/*
 * Holds the shared, mutable HTTP settings that XHttpRequest and XHttpClientManager read, and turns
 * failure codes into user-facing messages.
 */
package com.jalnonix.http;

public class XHttpConfig {

    public static String HOST = "";
    public static int TIMEOUT = 5 * 1000;
    public static int RETRYTIME = 3;

    /**
     * Codes 0, 504 and 408 get fixed messages; any other code gets a generic message ending with
     * the number.
     */
    public static String GET_FAIL_INFO(int code) {

        if (code == 0) {
            return "网络请求失败,请稍后再试";
        } else if (code == 504) {
            return "服务器没有响应,请稍后再试";
        } else if (code == 408) {
            return "连接已超时,请稍后再试";
        } else {
            return "发生未知错误,错误代码" + code;
        }

    }


}
