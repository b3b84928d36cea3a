/*
 * Runs a QQ or WeChat login, or a version query, and reports the outcome as a broadcast limited to
 * this package. On create it asks for phone-state and storage permissions on API 23 and up, then
 * dispatches on the intent's "type" extra: 1 starts QQLogin, 2 starts WXLogin, 10 returns this
 * package's version as JSON, and any other value reports code 0. QQLogin and WXLogin report back
 * through result(code, msg, result), which sends the callback broadcast and then ends the activity
 * through SZApplication. QQ login needs onActivityResult forwarded to it, and WXLogin's receiver
 * is released in onDestroy.
 */
package com.jaldezo.gzsz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyActivity extends Activity {
    private final String TAG = "ProxyActivity";
    private QQLogin mQQLogin;
    private WXLogin mWXLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SZApplication.waiting = true;
        setContentView(R.layout.sz_proxy_layout);

        SZLog.e(TAG, "申请权限");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 is matched in onRequestPermissionsResult, which then continues with
            // selectType.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            selectType(getIntent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            SZLog.e(TAG, "permission result");
            // Runs whether or not the permissions were granted, because grantResults is never
            // inspected.
            selectType(getIntent());
        }
    }



    private void selectType(Intent intent) {
        if (null == intent) {
            SZLog.e(TAG, "intent=null");
            result(0, "intent null");
            return;
        }
        // A missing "type" extra reads as 0, which falls through to the last branch and reports
        // code 0.
        int type = intent.getIntExtra("type", 0);
        SZLog.e(TAG, "type=" + type);
        if (type == 1) {
            // Written to the static config before QQLogin is built, because its constructor reads
            // QQ_APP_ID.
            AppConfig.QQ_APP_ID = intent.getStringExtra("qq_appid");
            SZLog.e(TAG, "qq login " + AppConfig.QQ_APP_ID);
            if (TextUtils.isEmpty(AppConfig.QQ_APP_ID)) {
                // A missing or empty QQ appid reports -1; the WeChat branch reports -2 for the
                // same case.
                result(-1);
                return;
            }

            mQQLogin = new QQLogin(this);
            mQQLogin.login();
        } else if (type == 2) {
            AppConfig.WX_APP_ID = intent.getStringExtra("wx_appid");
            SZLog.e(TAG, "wx login " + AppConfig.WX_APP_ID);
            if (TextUtils.isEmpty(AppConfig.WX_APP_ID)) {
                result(-2);
                return;
            }

            mWXLogin = new WXLogin(this);
            mWXLogin.login();
        } else if (type == 10) {
            int version = 0;
            String name = "";
            PackageManager pm = getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    if (pi != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // The cast keeps only the low 32 bits of the long version code, so
                            // 4294967297 (2^32 + 1) would become 1.
                            version = (int) pi.getLongVersionCode();
                        } else {
                            version = pi.versionCode;
                        }
                        name = pi.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the lookup fails, version stays 0 and name stays "".
                    e.printStackTrace();
                }
            }
            
            JSONObject json = new JSONObject();
            try {
                json.put("versionCode", version);
                json.put("versionName", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Code 10 is echoed back with a payload such as {"versionCode":5,"versionName":"1.2"}.
            result(10, "获取插件版本信息成功", json.toString());
        } else {
            result(0);
        }
    }

    /**
     * Convenience overloads that default msg and result to "".
     */
    public void result(int code) {
        result(code, "");
    }

    public void result(int code, String msg) {
        result(code, msg, "");
    }

    public void result(int code, String msg, String result) {
        Intent intent = new Intent("com.jaldezo.gzsz.login.callback.action");
        // Restricting the broadcast to this package keeps the callback from reaching receivers in
        // other apps.
        intent.setPackage(getPackageName());
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        intent.putExtra("result", result);
        sendBroadcast(intent);
        // Ends the activity right after broadcasting, so each outcome both reports and closes the
        // screen.
        SZApplication.finish(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SZLog.e(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ login returns its result through onActivityResult, and it is forwarded only when a QQ
        // login was started.
        if (null != mQQLogin) {
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts, not auto-repeats; it reports -1 and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            result(-1, "返回键退出");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver that WXLogin registered in its constructor.
        if (null != mWXLogin) {
            mWXLogin.onDestroy();
        }
    }
}
