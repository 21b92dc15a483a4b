// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

/** The network layer XUpdate asks the update URL and downloads the new version through. */
public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Saves url to path + fileName (path ends with a separator). */
    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        /** progress 0..1 of total bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
