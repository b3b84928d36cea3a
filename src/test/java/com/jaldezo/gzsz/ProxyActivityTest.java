/*
 * Drives ProxyActivity through HostExample, which starts it with a type and app id, grants the
 * permissions it asks for and returns the broadcast read after the main looper idles. The tests
 * check the version report for type 10, code 0 for an unknown type, and that Back during a QQ
 * login sends -1 and clears SZApplication.waiting.
 */
package com.jaldezo.gzsz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {
    @Test
    public void versionReportsTheManifestsValuesAndFinishes() throws Exception {
        ProxyActivity activity = HostExample.start(10, "");
        Intent callback = HostExample.callback();
        assertEquals(10, callback.getIntExtra("code", 0));
        assertEquals("获取插件版本信息成功", callback.getStringExtra("msg"));
        JSONObject version = new JSONObject(callback.getStringExtra("result"));
        assertEquals(1, version.getInt("versionCode"));
        assertEquals("1.0", version.getString("versionName"));
        assertTrue(activity.isFinishing());
        assertFalse(SZApplication.waiting);
    }

    @Test
    public void unknownTypeAnswersZero() {
        HostExample.start(7, "");
        // The default of -9 keeps a missing code extra from passing as 0.
        assertEquals(0, HostExample.callback().getIntExtra("code", -9));
    }

    @Test
    public void backEndsALoginInProgress() {
        ProxyActivity activity = HostExample.start(1, "1101");
        // The QQ login is still open here, so waiting must be set before Back ends it.
        assertTrue(SZApplication.waiting);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent callback = HostExample.callback();
        assertEquals(-1, callback.getIntExtra("code", 0));
        assertEquals("返回键退出", callback.getStringExtra("msg"));
        assertFalse(SZApplication.waiting);
    }
}
