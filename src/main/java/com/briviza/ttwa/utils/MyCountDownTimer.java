/*
 * Counts down a fixed total in steps of a set interval, calling onTick with the time left and
 * onFinish at the end, and can be paused and resumed. start stamps the clock and posts an
 * immediate message, and each message adds the time since the last stamp to mMillisFinished and
 * schedules the next one. stop banks the running time and removes the pending message, while
 * cancel zeroes progress so the next start runs the full total again. The Handler binds to the
 * Looper of the thread that constructs the timer, so the callbacks run there.
 */
package com.briviza.ttwa.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 复写安卓自带倒计时类，增加可控制暂停与继续的方法
 */
public abstract class MyCountDownTimer {

    private long mMillisInFuture;// 总时间，单位为毫秒
    private final long mCountdownInterval;// 间隔时间单位为毫秒
    private long mElapsedRealtime,mMillisFinished;//mElapsedRealtime：上次执行到的时间点
    private boolean mCancelled = false;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {//倒计时总时间和倒计时间隔
        mMillisInFuture = millisInFuture;//这两个值都是毫秒
        mCountdownInterval = countDownInterval;
    }

    public long getMillisInFuture() {
        return mMillisInFuture;
    }

    /**设置总时间*/
    public void setMillisInFuture(long millisInFuture){
        mElapsedRealtime = SystemClock.elapsedRealtime();
        mMillisFinished = 0;
        mMillisInFuture = millisInFuture;
    }

    /**
     * 暂停/取消
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mElapsedRealtime = 0;
        mMillisFinished = 0;
        mHandler.removeMessages(MSG);//将Handler队列内所有MSG信息删除
    }

    /**
     * 开始位置
     */
    public final synchronized MyCountDownTimer start() {
        mCancelled = false;//取消 标志位
        mHandler.removeMessages(MSG);
        if (mMillisInFuture <= mMillisFinished) {//如果总时间等于已经执行的时间： 完成！
            onFinish();//完成方法
            return this;
        }
        // Re-stamping here means the time between stop and start is never added to
        // mMillisFinished.
        mElapsedRealtime = SystemClock.elapsedRealtime();//记录 开始时间点（单位为毫秒） 记录方便计算动态调整的偏差误差
        mHandler.sendMessage(mHandler.obtainMessage(MSG));// 从队列取出一条 msg，发送给自己执行倒计时
        return this;
    }

    public final synchronized MyCountDownTimer stop() {
        // Stopping a timer with no pending message changes nothing, so a second stop does not
        // count the same time twice.
        if (!mHandler.hasMessages(MSG)) return this;
        mHandler.removeMessages(MSG);
        long mElapsedRealtimeOld = mElapsedRealtime;//原来的各种时间
        mElapsedRealtime= SystemClock.elapsedRealtime();//当前的时间
        long diff = mElapsedRealtime - mElapsedRealtimeOld;//计算变化时间
        mMillisFinished = mMillisFinished+diff;//变换时间累加到变量mMillisFinished中
        return this;
    }

    /**倒计时方法*/
    public abstract void onTick(long millisUntilFinished);

    /*完成方法*/
    public abstract void onFinish();

    /**
     *  handler 类 继承 handler 类需要重载 handleMessage()方法
     *  handleMessage()方法内重新设定倒计时
     */
    private static final int MSG = 1;
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Holding the timer's lock keeps start, stop and cancel from interleaving with a tick.
            synchronized (MyCountDownTimer.this){
                if(!mCancelled){
                    long mElapsedRealtimeOld = mElapsedRealtime;//原来的各种时间
                    mElapsedRealtime= SystemClock.elapsedRealtime();//当前的时间
                    long diff = mElapsedRealtime - mElapsedRealtimeOld;//计算变化时间
                    mMillisFinished = mMillisFinished+diff;//变换时间累加到变量mMillisFinished中
                    final long millisLeft = mMillisInFuture - mMillisFinished;
                    if (millisLeft <= 0) {
                        onFinish();
                    }else {
                        onTick(mMillisInFuture-mMillisFinished);//处理函数
                        long delay = mMillisInFuture - mMillisFinished;
                        if (delay > mCountdownInterval) {//如果间隔时间 小于 剩余时间
                            // Aligns the next tick to interval boundaries by subtracting both the
                            // time onTick took and the overshoot past the last boundary: with a
                            // 1000 ms interval, 2030 ms done and onTick taking 5 ms, the delay is
                            // 1000 - 5 - 30 = 965. If the result goes negative, whole intervals
                            // are added back until it is at least zero.
                            delay = mElapsedRealtime + mCountdownInterval - SystemClock.elapsedRealtime() - mMillisFinished
                                    % mCountdownInterval;
                        }
                        while (delay < 0) delay += mCountdownInterval;
                        sendMessageDelayed(obtainMessage(MSG), delay);//sendMessageDelayed() 延时 delay 毫秒之后将 obtainMessage() 发送出去
                    }
                }
            }
        }
    };

    /**获取当前执行的时间*/
    public synchronized final long getNowTime(){
        // The banked time plus the time since the last stamp.
        return mMillisFinished + SystemClock.elapsedRealtime() - mElapsedRealtime;
    }
}
