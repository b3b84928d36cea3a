// Stand-in for the QQ Connect SDK (no registry serves it): the real one asks QQ's server for the
// unionid; there is none here, so the unionid is derived from the session's openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        try {
            JSONObject json = new JSONObject();
            json.put("openid", token.getOpenId());
            json.put("unionid", UUID.nameUUIDFromBytes(token.getOpenId().getBytes()).toString());
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }
}
