/*
 * Static wrapper around android.util.Log. It writes nothing unless DBG_F or DEBUG_LOG is true, and
 * it drops null messages. Each message is prefixed with msgPrefix, and the single-argument forms
 * use the tag "SZLog".
 */
package com.jaldezo.gzsz;

import android.util.Log;

/**
 * 日志工具类，根据调试标志是否输出日志
 */
public class SZLog {
    private static final String TAG = "SZLog";
    // 调试日志标志
    public static boolean DBG_F;
    public static boolean DEBUG_LOG = false;

    // 输出内容的前缀信息
    private static String msgPrefix = "";

    /**
     * The prefix is static, so it applies to every later call from any caller.
     */
    public static void setMsgPrefix(String msgPrefix) {
        SZLog.msgPrefix = msgPrefix;
    }

    private SZLog() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("Cannot instantiate the object");
    }

    /**
     * 输出info等级的日志
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if ((DBG_F || DEBUG_LOG) && msg != null) {
            Log.i(tag, content(msg));
        }
    }

    /*输出debug等级的日志*/
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if ((DBG_F || DEBUG_LOG) && msg != null) {
            Log.d(tag, content(msg));
        }
    }

    /*输出error等级的日志*/
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    /**
     * A non-null Throwable is passed to Log.e so its stack trace is logged with the message.
     */
    public static void e(String tag, String msg, Throwable e) {
        if ((DBG_F || DEBUG_LOG) && msg != null) {
            if (e == null) {
                Log.e(tag, content(msg));
            } else {
                Log.e(tag, content(msg), e);
            }
        }
    }

    /*输出verbose等级的日志*/
    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if ((DBG_F || DEBUG_LOG) && msg != null) {
            Log.v(tag, content(msg));
        }
    }

    private static String content(String msg) {
        StringBuffer sb = new StringBuffer();
        // With the default "" prefix the message is unchanged; with prefix "[sz] ", the message
        // "hi" becomes "[sz] hi".
        sb.append(msgPrefix).append(msg);
        return sb.toString();
    }
}
