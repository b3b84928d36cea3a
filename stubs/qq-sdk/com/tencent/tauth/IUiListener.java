// Stand-in for the QQ Connect SDK (no registry serves it): the listener that QQLogin implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
