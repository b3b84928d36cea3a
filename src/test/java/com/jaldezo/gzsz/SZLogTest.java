/*
 * Checks that SZLog writes nothing while DBG_F and DEBUG_LOG are both false, that either flag
 * alone enables output, and that the prefix is prepended to each message.
 */
package com.jaldezo.gzsz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SZLogTest {
    @Test
    public void logsWithItsPrefixOnlyWhileAFlagIsSet() {
        SZLog.setMsgPrefix("[sz] ");
        SZLog.e("T", "hidden");
        SZLog.DBG_F = true;
        SZLog.i("T", "by DBG_F");
        SZLog.DBG_F = false;
        SZLog.DEBUG_LOG = true;
        SZLog.d("T", "by DEBUG_LOG");
        // The flags and the prefix are static, so they are reset before the asserts to leave later
        // tests unaffected.
        SZLog.DEBUG_LOG = false;
        SZLog.setMsgPrefix("");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(2, logs.size());
        assertEquals("[sz] by DBG_F", logs.get(0).msg);
        assertEquals("[sz] by DEBUG_LOG", logs.get(1).msg);
    }
}
