// Stand-in for XUpdate (not served by any registry here): only the members this app calls.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * One update check: asks the URL through the registered IUpdateHttpService, parses the answer
 * with the registered IUpdateParser and, when there is an update, shows a prompt whose
 * "update" button downloads the new version through the http service.
 */
public class UpdateManager {
    private static final String TAG = "XUpdate";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;

    UpdateManager(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void update() {
        XUpdate config = XUpdate.get();
        IUpdateHttpService http = config.httpService;
        if (http == null || config.parser == null || url == null) {
            Log.w(TAG, "no IUpdateHttpService / IUpdateParser registered, or no url");
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                MAIN.post(() -> parse(config.parser, result));
            }

            @Override
            public void onError(Throwable throwable) {
                Log.w(TAG, "update check failed", throwable);
            }
        };
        if (config.isGet) http.asyncGet(url, new HashMap<>(config.params), callback);
        else http.asyncPost(url, new HashMap<>(config.params), callback);
    }

    private void parse(IUpdateParser parser, String result) {
        try {
            if (parser.isAsyncParser()) parser.parseJson(result, entity -> MAIN.post(() -> prompt(entity)));
            else prompt(parser.parseJson(result));
        } catch (Exception e) {
            Log.w(TAG, "update answer not parsed", e);
        }
    }

    private void prompt(UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", (dialog, which) -> download(entity));
        if (!entity.isForce()) builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void download(UpdateEntity entity) {
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl == null || downloadUrl.isEmpty()) return;
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, "xupdate");
        dir.mkdirs();
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        if (name == null || name.isEmpty()) name = "update.apk";
        XUpdate.get().httpService.download(downloadUrl, dir.getPath() + File.separator, name,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        toast("开始下载");
                    }

                    // No progress is shown in this stub, while XUpdate itself reports download
                    // progress to the user.
                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // In this stub a finished download only shows a toast, while XUpdate
                        // itself goes on to install the downloaded APK.
                        toast("下载完成");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        toast("下载失败");
                    }
                });
    }

    private void toast(String text) {
        MAIN.post(() -> Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public void update() {
            new UpdateManager(context, updateUrl).update();
        }
    }
}
