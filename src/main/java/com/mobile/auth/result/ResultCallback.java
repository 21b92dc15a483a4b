/*
 * Receives a provider's authentication outcome and does one of two things. It either chains a
 * follow-up request through the owning runner's callback, or hands the outcome to MobileAuthHelper
 * and releases the pending task of the runner's owner. Throwables from either branch, and from the
 * first handler call, go to ExceptionHandler instead of reaching the caller.
 */
package com.mobile.auth.result;

import com.mobile.auth.callback.AuthResultListener;
import com.mobile.auth.common.ResourceUtils;
import com.mobile.auth.gatewayauth.ExceptionHandler;

import org.json.JSONObject;

class ResultCallback implements AuthResultListener {
    final AuthRequestRunner owner;

    ResultCallback(AuthRequestRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String resultCode, String providerResultCode, com.cmic.sso.sdk.a providerAliasEnum, JSONObject providerResultObj) {
        try {
            // code 103000 continues with a follow-up request instead of reporting the result
            if ("103000".equals(resultCode)) {

                // The follow-up is built from the auth params of the runner's owner and is handed
                // this listener, the alias and the original code.
                this.owner.callback.execute(MobileAuthHelper.getAuthParams(this.owner.owner), new SuccessResultCallback(this, providerAliasEnum, resultCode));
                return;
            }
            MobileAuthHelper.handleResult(this.owner.owner, resultCode, providerResultCode, providerAliasEnum, providerResultObj);
            // Only the reporting path releases the pending task, because the follow-up branch
            // returns before reaching this line.
            ResourceUtils.release(MobileAuthHelper.getPendingTask(this.owner.owner));
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
    }
}
