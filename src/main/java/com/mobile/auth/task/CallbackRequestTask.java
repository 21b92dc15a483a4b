/*
 * Runs one vendor request as a TimeoutCallable. call() looks up the VendorManager registered under
 * the key and issues the request with the stored params. It then blocks on a one-count latch until
 * onSuccess or onError fires or 5000 ms pass. One RequestResult object is written by the callback
 * and returned by the waiting thread. onTimeout() returns a separate result carrying code 600015.
 */
package com.mobile.auth.task;

import com.mobile.auth.gatewayauth.ExceptionHandler;
import com.mobile.auth.gatewayauth.manager.RequestCallback;
import com.mobile.auth.gatewayauth.manager.VendorManager;
import com.mobile.auth.gatewayauth.manager.VendorManagerRegistry;
import com.mobile.auth.gatewayauth.manager.base.ResultInfo;
import com.mobile.auth.gatewayauth.utils.ThrowableUtils;
import com.mobile.auth.response.RequestResult;
import com.nirvana.tools.requestqueue.TimeoutCallable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CallbackRequestTask implements TimeoutCallable {

    private VendorManagerRegistry sdkManager;

    private String key;

    private VendorManager.RequestParams requestParams;

    public CallbackRequestTask(VendorManagerRegistry sdkManager, String key, VendorManager.RequestParams requestParams) {
        this.sdkManager = sdkManager;
        this.requestParams = requestParams;
        this.key = key;
    }

    public RequestResult timeoutResult() {

        try {
            // Built with true, whereas requestAndWait starts its result with false.
            RequestResult authRet = new RequestResult(true);
            authRet.setResultInfo(ResultInfo.of("600015", "\u8bf7\u6c42\u8d85\u65f6"));
            return authRet;
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
        // Reached only if building the timeout result threw.
        return null;
    }

    public RequestResult requestAndWait() {
        try {
            // Any throwable from the lookup or the request call is caught by the outer handler,
            // and the method then returns null.
            VendorManager manager  = sdkManager.get(key);
            // The first callback to run opens the latch; a later countDown on an open latch has no
            // effect.
            final CountDownLatch latch = new CountDownLatch(1);
            // The result stays unsuccessful on error, timeout and interruption; only onSuccess
            // flips it.
            final RequestResult authLoginResult = new RequestResult(false);
            manager.request(new RequestCallback<VendorManager.Response, ResultInfo>() {
                @Override
                public void onSuccess(VendorManager.Response result) {
                    try {
                        authLoginResult.setSuccess(true);
                        // Only the code and message of the vendor response are copied, into a
                        // fresh ResultInfo.
                        authLoginResult.setResultInfo(ResultInfo.builder().code(result.getCode()).msg(result.getMsg()).build());
                        latch.countDown();
                    } catch (Throwable e) {
                        try {
                            ExceptionHandler.handle(e);
                        } catch (Throwable e2) {
                            ExceptionHandler.handle(e2);
                        }
                    }
                }

                @Override
                public void onError(ResultInfo error) {
                    try {
                        // The vendor's error info is stored as given, and the success flag remains
                        // false.
                        authLoginResult.setResultInfo(error);
                        latch.countDown();
                    } catch (Throwable e) {
                        try {
                            ExceptionHandler.handle(e);
                        } catch (Throwable e2) {
                            ExceptionHandler.handle(e2);
                        }
                    }
                }
            }, requestParams);

            try {
                // The boolean from await is ignored. After 5000 ms with no callback, the result is
                // returned with whatever it holds at that moment. A callback arriving later can
                // still change that same object.
                latch.await(5000, TimeUnit.MILLISECONDS);
                return authLoginResult;
            } catch (InterruptedException e) {
                // Interruption is reported as code -10008 with the exception's message.
                authLoginResult.setResultInfo(ResultInfo.of("-10008", ThrowableUtils.toMessage(e)));
                return authLoginResult;
            }
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
        return null;
    }
    @Override
    public Object call() throws Exception {
        try {
            // A null from requestAndWait passes straight through to the queue.
            return requestAndWait();
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
        return null;
    }

    @Override
    public Object onTimeout() {
        try {
            // A null from timeoutResult is returned unchanged.
            return timeoutResult();
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
        return null;
    }
}
