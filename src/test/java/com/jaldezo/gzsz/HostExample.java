package com.jaldezo.gzsz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tencent.mm.WeChatApp;
import com.tencent.mobileqq.QQApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host app and the Android system around ProxyActivity:
 * mvn -q test -Dtest=HostExample -Dtype=N [-Dappid=ID] [-Danswer=...]
 * For type 1 the answer is the QQ user's "token,openid", for type 2 the code WeChat gives; none cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static Intent callback;

    @Test
    public void host() throws Exception {
        int type = Integer.getInteger("type", 0);
        String answer = System.getProperty("answer");
        if (type == 2) {
            WeChatApp.install();
        }
        ProxyActivity activity = start(type, System.getProperty("appid", ""));
        if (type == 1 && answer == null) {
            QQApp.cancel(activity);
        } else if (type == 1) {
            QQApp.login(activity, answer.split(",")[0], answer.split(",")[1]);
        } else if (type == 2) {
            WeChatApp.answer(answer);
        }
        Intent result = callback();
        System.out.println("code=" + result.getIntExtra("code", 0) + " msg=" + result.getStringExtra("msg")
                + " result=" + result.getStringExtra("result"));
    }

    /** Starts ProxyActivity as the host does, and grants the permissions it asks for as the system does. */
    static ProxyActivity start(int type, String appid) {
        callback = null;
        Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback = intent;
            }
        }, new IntentFilter("com.jaldezo.gzsz.login.callback.action"));
        Intent intent = new Intent(app, ProxyActivity.class).putExtra("type", type)
                .putExtra(type == 1 ? "qq_appid" : "wx_appid", appid);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(100, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return activity;
    }

    /** The broadcast that the host receives, once the main looper has run. */
    static Intent callback() {
        shadowOf(Looper.getMainLooper()).idle();
        return callback;
    }
}
