/*
 * Starts WeChat authorization and passes its outcome to ProxyActivity through a broadcast. The
 * constructor registers WXReceiver for WX_ACTION on the activity. login() creates and registers
 * the IWXAPI with AppConfig.WX_APP_ID, reports -3 if WeChat is not installed, and otherwise sends
 * a SendAuth request. The sender of WX_ACTION supplies the code, msg and result extras, which the
 * receiver hands unchanged to activity.result. onDestroy must be called to unregister the
 * receiver.
 */
package com.jaldezo.gzsz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLogin {
    private final String TAG = getClass().getSimpleName();
    private IWXAPI iwxapi;
    private ProxyActivity activity;
    private WXReceiver wxReceiver;
    public static final String WX_ACTION = "com.jaldezo.gzsz.wx.action";

    public WXLogin(ProxyActivity activity) {
        this.activity = activity;
        wxReceiver = new WXReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WX_ACTION);
        // Registered at construction, before login() sends the request, so a reply cannot arrive
        // before the receiver is listening.
        activity.registerReceiver(wxReceiver, filter);
    }

    public void login() {
        iwxapi = WXAPIFactory.createWXAPI(activity, AppConfig.WX_APP_ID, true);
        iwxapi.registerApp(AppConfig.WX_APP_ID);
        if (!iwxapi.isWXAppInstalled()) {
            SZLog.e(TAG, "微信客户端没安装");
            activity.result(-3, "微信客户端没安装");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests authorization to read the user's profile.
        req.scope = "snsapi_userinfo";
        req.state = "sz_third_login_plugin";
        iwxapi.sendReq(req);
    }

    public void onDestroy() {
        if (null != wxReceiver) {
            activity.unregisterReceiver(wxReceiver);
        }
    }

    private class WXReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (WX_ACTION.equals(intent.getAction())) {
                    // A broadcast without a "code" extra reads as 0.
                    int code = intent.getIntExtra("code", 0);
                    String msg = intent.getStringExtra("msg");
                    String result = intent.getStringExtra("result");
                    SZLog.e("WXReceiver", "wx receiver " + code + ", " + msg + ", " + result);
                    activity.result(code, msg, result);
                }
            }
        }
    }

}
