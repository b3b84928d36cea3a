// Stand-in for the QQ Connect SDK (no registry serves it): an error handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
