/*
 * Drives QQ login through the Tencent SDK in two steps and reports the result to ProxyActivity.
 * The constructor creates the Tencent instance from AppConfig.QQ_APP_ID and the package's
 * fileprovider authority, and login() opens the SDK login with scope "all". The shared iUiListener
 * gets the login response, which ProxyActivity delivers by forwarding onActivityResult. It stores
 * the token and openid on mTencent, then getUnionId() asks for the union id using that session.
 * Success reports code 1 with JSON holding "token" and "uid"; errors, cancels and bad responses
 * report -1.
 */
package com.jaldezo.gzsz;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLogin {
    private final String TAG = "QQLogin";
    private Tencent mTencent;
    private ProxyActivity activity;

    public QQLogin(ProxyActivity activity) {
        this.activity = activity;
        try {
            // If createInstance throws, mTencent stays null and login() later reports "tencent
            // instance null".
            mTencent = Tencent.createInstance(AppConfig.QQ_APP_ID, activity.getApplicationContext(),  activity.getPackageName() + ".fileprovider");
        } catch (Exception e) {
            SZLog.e(TAG, "createInstance exception " + e.getMessage());
        }
    }

    public void login() {
        SZLog.e(TAG, "mTencent==null " + (mTencent == null));
        if (mTencent != null) {
            mTencent.login(activity, "all", iUiListener);
        } else {
            activity.result(-1, "tencent instance null");
        }
    }

    private void getUnionId() {
        // isSessionValid relies on setAccessToken and setOpenId having run in the login listener,
        // so this must only be called after them.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    if (null != response) {
                        JSONObject json = (JSONObject) response;
                        try {
                            // A response without "unionid" throws JSONException, which the catch
                            // below turns into -1.
                            String unionId = json.getString("unionid");
                            SZLog.e(TAG, "qq unionid " + unionId);
                            JSONObject resultJson = new JSONObject();
                            // The token here is the one stored on mTencent by the login listener.
                            resultJson.put("token", mTencent.getAccessToken());
                            resultJson.put("uid",unionId );
                            activity.result(1, "qq登录成功", resultJson.toString());
                        } catch (Exception e) {
                            activity.result(-1);
                        }
                    } else {
                        activity.result(-1);
                    }
                }

                @Override
                public void onError(UiError e) {
                    SZLog.e(TAG, "qq unionid error " + (e == null ? "" : e.errorMessage));
                    activity.result(-1, "unionid error");
                }

                @Override
                public void onCancel() {
                    SZLog.e(TAG, "qq unionid cancel");
                    activity.result(-1, "unionid cancel");
                }

                @Override
                public void onWarning(int i) {

                }
            };
            // Uses the QQToken that carries the access token and openid set during login.
            UnionInfo unionInfo = new UnionInfo(activity, mTencent.getQQToken());
            unionInfo.getUnionId(listener);
        } else {
            activity.result(-1, "unionid tencent null");
        }
    }

    /**
     * Kept as a field so onActivityResult can hand this same listener to
     * Tencent.onActivityResultData.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                activity.result(-1);
                return;
            }
            SZLog.e(TAG, "qq login complete");
            try {
                JSONObject result = (JSONObject) response;
                // getString throws if any of the three keys is absent, and that lands in the catch
                // as -1.
                String token = result.getString("access_token");
                String expires=result.getString("expires_in");
                String openID=result.getString("openid");

                // Keys that are present but empty are rejected too.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openID)) {
                    activity.result(-1);
                    return;
                }

                // Setting the session here is what lets getUnionId pass its isSessionValid check.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openID);
                SZLog.e(TAG, "qq login complete:" + mTencent.getOpenId() + ", " + expires);
                getUnionId();
            } catch (Exception e) {
                activity.result(-1);
            }
        }

        @Override
        public void onError(UiError uiError) {
            SZLog.e(TAG, "qq login onError:" + (uiError == null ? "" : uiError.errorMessage));
            activity.result(-1, "qq登录失败" + (uiError == null ? "" : uiError.errorMessage));
        }

        @Override
        public void onCancel() {
            SZLog.e(TAG, "qq login onCancel");
            activity.result(-1, "取消登录");
        }

        @Override
        public void onWarning(int i) {
            // Warnings are only logged; no result is sent and the activity stays open.
            SZLog.e(TAG, "qq login onWarning:" + i);
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ SDK request codes for login and app bar
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // The SDK parses the returned intent and calls iUiListener with the login outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }
}
