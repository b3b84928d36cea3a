/*
 * Keeps a process-wide waiting flag that finish resets before it finishes the given activity.
 */
package com.jaldezo.gzsz;

import android.app.Activity;
import android.app.Application;

public class SZApplication extends Application {
    // 代理页面是否在处理中
    public static boolean waiting = false;

    public static void finish(Activity activity) {
        waiting = false;
        activity.finish();
    }
}
