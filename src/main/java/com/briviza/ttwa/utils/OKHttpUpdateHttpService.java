/*
 * Supplies the update library's network calls through RxHttp: GET and POST return the response
 * body as a string to the library's callback, and download streams a file to disk while reporting
 * progress. Downloads are tagged with their URL, which is how cancelDownload finds and cancels
 * them.
 */
package com.briviza.ttwa.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.utils.GsonUtil;

public class OKHttpUpdateHttpService implements IUpdateHttpService {

        private final boolean mIsPostJson;

        public OKHttpUpdateHttpService() {
            this(false);
        }

        public OKHttpUpdateHttpService(boolean isPostJson) {
            mIsPostJson = isPostJson;
        }

        @Override
        public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
            RxHttp.get(url)
                    .addAll(transform(params))
                    .toObservableString()
                    .subscribe(callBack::onSuccess, callBack::onError);
        }

        /**
         * In JSON mode the whole params map is serialized with Gson into one form field named
         * content; otherwise each entry becomes its own form field via transform.
         */
        @Override
        public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
            (mIsPostJson ? RxHttp.postForm(url).add("content", GsonUtil.toJson(params)).toObservableString() :
                    RxHttp.postForm(url).addAll(transform(params)).toObservableString())
                    .subscribe(callBack::onSuccess, callBack::onError);
        }

        @Override
        public void download(String url, String path, String fileName, DownloadCallback callback) {
            callback.onStart();
            // The path and name are joined directly, so path must end with a separator, such as a
            // directory ending in '/' plus 'app.apk'. Progress arrives as a percentage and is
            // divided by 100, so 45 becomes 0.45. If the observable emits nothing within 300
            // seconds, onError receives a timeout.
            String targetPath = path + fileName;
            //使用RxJava 完成超时判断
            RxHttp.get(url)
                    .tag(url)
                    .toDownloadObservable(targetPath)
                    .onMainProgress(progress -> callback.onProgress(progress.getProgress() / 100f, progress.getTotalSize()))
                    .timeout(300, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path1 -> callback.onSuccess(FileUtils.getFileByPath(path1)),
                            callback::onError);
        }

        @Override
        public void cancelDownload(String url) {
            RxHttpPlugins.cancelAll(url);
        }

        /**
         * 将Map<String, Object>集合转化为Map<String, String>集合
         *
         * @param params 集合
         */
        private Map<String, String> transform(Map<String, Object> params) {
            // A TreeMap sorts the parameters by key; every value must be non-null because toString
            // is called on it.
            Map<String, String> parms = new TreeMap<>();
            /*转换成map*/
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                parms.put(entry.getKey(), entry.getValue().toString());
            }
            return parms;
        }
    }
