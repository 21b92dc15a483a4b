// Stand-in for the carrier one-tap login SDK (not served by any registry here): a plain stand-in,
// the sign-in service is not rebuilt, so the environment never supports one-tap login.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();

    public static PhoneNumberAuthHelper getInstance(Context context) {
        return INSTANCE;
    }

    public boolean checkEnvAvailable() {
        return false;
    }
}
