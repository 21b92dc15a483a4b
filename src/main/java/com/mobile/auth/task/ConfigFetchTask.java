/*
 * Fetches the SDK configuration as a TimeoutCallable. call() builds a payload from the context,
 * the vendor info and the app info, then sends it through TopRequestUtils and parses the reply
 * into ConfigRB. Only a result with code "OK" and a model yields a ConfigResult carrying that
 * model. Other replies yield ConfigResult(false) with no model, sometimes after recording an error
 * flag or value in ConfigErrorStore. onTimeout() returns ConfigResult(true).
 */
package com.mobile.auth.task;

import android.content.Context;

import com.mobile.auth.gatewayauth.ExceptionHandler;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;
import com.mobile.auth.gatewayauth.model.psc_sdk_config.ConfigRB;
import com.mobile.auth.gatewayauth.network.ConfigErrorStore;
import com.mobile.auth.gatewayauth.network.TopRequestUtils;
import com.mobile.auth.gatewayauth.utils.AppInfoUtils;
import com.mobile.auth.gatewayauth.utils.EncryptUtils;
import com.mobile.auth.logging.SdkLogger;
import com.mobile.auth.response.ConfigResult;
import com.nirvana.tools.requestqueue.TimeoutCallable;

public class ConfigFetchTask implements TimeoutCallable {

    private Context context;

    private SdkLogger logger;

    private VendorSdkInfoManager vendorSdkInfoManager;

    public ConfigFetchTask(Context context, VendorSdkInfoManager vendorSdkInfoManager, SdkLogger logger) {
        this.context = context;
        this.logger = logger;
        this.vendorSdkInfoManager = vendorSdkInfoManager;
    }

    public ConfigResult timeoutResult() {
        try {
            // The timeout result carries no model.
            return new ConfigResult(true);
        } catch (Throwable e) {
            try {
                ExceptionHandler.handle(e);
            } catch (Throwable e2) {
                ExceptionHandler.handle(e2);
            }
        }
        return null;
    }

    public ConfigResult fetchSdkConfig() throws Exception {
        try {
            String config = "";
            try {

                // If this request or the parsing throws an Exception, it is printed below and
                // execution falls through to the model-less result.
                config = TopRequestUtils.getSDKConfig(EncryptUtils.noEncryptTinfo(context, vendorSdkInfoManager.getVendorInfo(), AppInfoUtils.getAppInfo(context)));

                logger.log("getSdkConfig Ret:", config);

                ConfigRB rb = ConfigRB.fromJson(config);
                if (rb != null) {
                    // A non-OK code or a missing model here falls through without touching
                    // ConfigErrorStore.
                    if (rb.getResponse() != null && rb.getResponse().getResult() != null) {
                        if (rb.getResponse().getResult().getModel() != null
                                //配置拉取成功才生成config
                                && "OK".equals(rb.getResponse().getResult().getCode())) {
                            return new ConfigResult(false,rb.getResponse().getResult().getModel());
                        }
                    } else {
                        // The error response is examined only when the normal response or its
                        // result is missing.
                        if (rb.getErrorResponse() != null) {
                            // Code 22 sets the stored error flag, and code 7 stores
                            // ConfigUtils.getErrorValue(). Any other code stores nothing.
                            if (rb.getErrorResponse().getCode() == 22) {
                                ConfigErrorStore.saveErrorFlag(context,true);
                            } else if (rb.getErrorResponse().getCode() == 7) {
                                ConfigErrorStore.saveErrorValue(context, com.mobile.auth.gatewayauth.utils.ConfigUtils.getErrorValue());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Only Exceptions are caught here. An Error skips this catch, reaches the outer
                // handler, and the method then returns null.
                e.printStackTrace();
            }

            // Reached on every path without a usable model, including a null rb and a failed
            // request.
            return new ConfigResult(false);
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
            // Delegates directly to fetchSdkConfig, whose null return after an Error passes
            // through.
            return fetchSdkConfig();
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
