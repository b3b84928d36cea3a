package com.jaldezo.gzsz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.mobileqq.QQApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {
    @Test
    public void successSendsTheTokenAndTheUnionId() throws Exception {
        QQApp.login(HostExample.start(1, "1101"), "tok", "open1");
        Intent callback = HostExample.callback();
        assertEquals(1, callback.getIntExtra("code", 0));
        assertEquals("qq登录成功", callback.getStringExtra("msg"));
        assertEquals("com.jaldezo.gzsz", callback.getPackage());
        JSONObject result = new JSONObject(callback.getStringExtra("result"));
        assertEquals("tok", result.getString("token"));
        assertEquals(UUID.nameUUIDFromBytes("open1".getBytes()).toString(), result.getString("uid"));
    }

    @Test
    public void cancelErrorAndIncompleteAnswersFail() throws Exception {
        QQApp.cancel(HostExample.start(1, "1101"));
        assertCallback(-1, "取消登录");
        QQApp.fail(HostExample.start(1, "1101"), "denied");
        assertCallback(-1, "qq登录失败denied");
        // An empty openid counts as an incomplete answer and fails with an empty message.
        QQApp.login(HostExample.start(1, "1101"), "tok", "");
        assertCallback(-1, "");
    }

    @Test
    public void emptyAppIdFails() {
        HostExample.start(1, "");
        assertCallback(-1, "");
    }

    static void assertCallback(int code, String msg) {
        Intent callback = HostExample.callback();
        assertEquals(code, callback.getIntExtra("code", 0));
        assertEquals(msg, callback.getStringExtra("msg"));
    }
}
