/*
 * Receives callbacks from the WeChat SDK in an activity that WeChat launches, and passes the
 * outcome to the rest of the app as a broadcast. onCreate and onNewIntent hand the incoming intent
 * to the IWXAPI, which calls back onReq or onResp. onResp turns a successful auth response into
 * code 2 carrying the auth code, and anything else into -2. Each result overload ends in one
 * package-scoped broadcast, then finishes the activity.
 */
package com.jaldezo.gzsz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldezo.gzsz.AppConfig;
import com.jaldezo.gzsz.SZLog;
import com.jaldezo.gzsz.WXLogin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = "WXEntryActivity";

    /**
     * Created in onCreate, which is why onNewIntent checks it for null.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);

        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the
        // launching intent.
        setIntent(intent);
        if (null != api)
            api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        SZLog.e(TAG, "wx onReq ");
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            SZLog.e(TAG, "wx onResp " + resp.errCode + ", " + resp.errStr);

            // Only the auth response type makes the SendAuth.Resp cast valid; only this case
            // broadcasts code 2 with the auth code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//登录
                result(2, "wx login success", ((SendAuth.Resp) resp).code);
                return;
            }
        }

        // Reached for a null response, any non-OK errCode, or a successful response whose type is
        // not auth.
        result(-2);//error
    }

    public void result(int code) {
        result(code, "");
    }

    public void result(int code, String msg) {
        result(code, msg, "");
    }

    /**
     * setPackage keeps the broadcast inside this app; the shorter overloads pass empty strings for
     * msg and result.
     */
    public void result(int code, String msg, String result) {
        Intent intent = new Intent(WXLogin.WX_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        intent.putExtra("result", result);
        sendBroadcast(intent);
        this.finish();
    }
}
