// Stand-in for the QQ app: it answers the login request that the QQ SDK stand-in started, on the
// requesting activity as Android would, with the user's token, an error, or a cancel.
package com.tencent.mobileqq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

public class QQApp {
    public static void login(Activity activity, String token, String openId) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("access_token", token);
        response.put("expires_in", "7776000");
        response.put("openid", openId);
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("response", response.toString()));
    }

    public static void fail(Activity activity, String message) {
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("error", message));
    }

    public static void cancel(Activity activity) {
        answer(activity, Activity.RESULT_CANCELED, null);
    }

    private static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request != null && Tencent.QQ_PACKAGE.equals(request.intent.getPackage())) {
            shadow.receiveResult(request.intent, resultCode, data);
        }
    }
}
