/*
 * Implements the update library's HTTP service on top of RxHttp. GET and POST turn a parameter map
 * into form fields and pass the raw response text or the error to the callback. Downloads stream a
 * file to disk and report progress on the main thread. The constructor flag fixes how POST bodies
 * are built, and downloads are tagged with their URL so cancelDownload can stop them by that URL.
 */
package com.briviza.baselibrary.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * OKHttp更新请求实现
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * When true, asyncPost sends the whole map as one JSON string in a form field named content,
     * instead of one field per entry.
     */
    private final boolean mIsPostJson;

    public OKHttpUpdateHttpService() {
        this(false);
    }

    public OKHttpUpdateHttpService(boolean isPostJson) {
        mIsPostJson = isPostJson;
    }

    /**
     * 异步的get请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // The Disposable returned by subscribe is not kept; the CheckResult suppression covers
        // that.
        RxHttp.get(url).addAll(transform(params))
                .toObservableString()
                .subscribe(callBack::onSuccess, callBack::onError);
    }

    /**
     * 异步的post请求
     *
     * @param url
     * @param params
     * @param callBack
     */
    @SuppressLint("CheckResult")
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        if (mIsPostJson) {
            RxHttp.postForm(url).add("content", GsonUtil.toJson(params))
                    .toObservableString()
                    .subscribe(callBack::onSuccess, callBack::onError);
        } else {
            RxHttp.postForm(url).addAll(transform(params))
                    .toObservableString()
                    .subscribe(callBack::onSuccess, callBack::onError);
        }
    }

    /**
     * 下载
     *
     * @param url         下载路径
     * @param path        保存路径
     * @param fileName    保存文件名
     * @param callback    下载进度回调
     */
    @SuppressLint("CheckResult")
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, final DownloadCallback callback) {
        callback.onStart();
        // path and fileName are joined as they are, so path must end with a separator: "/a/b/"
        // plus "x.apk" gives "/a/b/x.apk".
        String target = path + fileName;
        // The url tag lets cancelDownload(url) find this request. Progress from 0 to 100 is scaled
        // to a fraction, so 45 becomes 0.45, and the saved path reaches onSuccess as a File on the
        // main thread.
        RxHttp.get(url)
                .tag(url)
                .toDownloadObservable(target)
                .onMainProgress(progress -> callback.onProgress(progress.getProgress() / 100f, progress.getTotalSize()))
                .timeout(300, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> callback.onSuccess(FileUtils.getFileByPath(s)), callback::onError);
    }

    @Override
    public void cancelDownload(String url) {
        // Cancels every RxHttp request tagged with this url; in this class only download sets such
        // a tag.
        RxHttpPlugins.cancelAll(url);
    }

    private Map<String, String> transform(Map<String, Object> paramMap) {
        // The TreeMap orders fields by key. A null key or value throws, since keys are compared
        // and each value is converted with toString.
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            params.put(entry.getKey(), entry.getValue().toString());
        }
        return params;
    }

}
