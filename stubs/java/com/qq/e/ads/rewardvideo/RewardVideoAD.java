// Stand-in for Tencent GDT ads (not served by any registry here): a plain stand-in, the service is not rebuilt.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** A reward video that never loads: loadAD and showAD report onError on the main thread. */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(AdError.NO_AD, "没有广告")));
    }

    public void showAD() {
        loadAD();
    }

    public boolean hasShown() {
        return false;
    }

    public boolean isValid() {
        return false;
    }
}
