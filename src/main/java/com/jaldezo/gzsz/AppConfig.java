/*
 * Static QQ and WeChat app IDs, filled in by ProxyActivity.
 */
package com.jaldezo.gzsz;

public class AppConfig {
    public static String WX_APP_ID = "";
    public static String QQ_APP_ID = "";
}
