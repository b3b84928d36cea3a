/*
 * Checks the WeChat login path: WeChatApp.install registers a WeChat package that the SDK accepts,
 * and WeChatApp.answer replies to the auth request as the user would.
 */
package com.jaldezo.gzsz;

import static com.jaldezo.gzsz.QQLoginTest.assertCallback;
import static org.junit.Assert.assertEquals;

import com.tencent.mm.WeChatApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXLoginTest {
    @Test
    public void successHandsTheAuthCodeToTheHost() throws Exception {
        WeChatApp.install();
        HostExample.start(2, "wx1");
        WeChatApp.answer("c0de");
        assertCallback(2, "wx login success");
        // A second callback read returns the same stored broadcast, whose result carries the auth
        // code.
        assertEquals("c0de", HostExample.callback().getStringExtra("result"));
    }

    @Test
    public void refusalFails() throws Exception {
        WeChatApp.install();
        HostExample.start(2, "wx1");
        WeChatApp.answer(null);
        assertCallback(-2, "");
    }

    @Test
    public void missingWeChatFails() {
        // Without install no WeChat package exists, which gives -3.
        HostExample.start(2, "wx1");
        assertCallback(-3, "微信客户端没安装");
    }

    @Test
    public void emptyAppIdFails() throws Exception {
        WeChatApp.install();
        HostExample.start(2, "");
        assertCallback(-2, "");
    }
}
