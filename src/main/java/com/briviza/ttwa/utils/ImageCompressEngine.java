/*
 * CompressFileEngine that compresses picked images with Luban and reports each result to the
 * caller's key-value callback, keyed by the source path. Renaming and the success and failure
 * outcomes are all handled in listeners handed to the Luban builder before launch.
 */
package com.briviza.ttwa.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ImageCompressEngine implements CompressFileEngine {

    /**
     * Compresses the images with Luban, skipping files under 100 KB, and names each result
     * with a "CMP_" prefixed file name keeping the original extension (".jpg" if none).
     */
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        Luban.with(context).load(source).ignoreBy(100)
                .setRenameListener(filePath -> {
                    // The extension is taken from the last dot in the path, e.g. "IMG_1.png" keeps
                    // ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String source, File compressFile) {
                if (call != null) {
                    // The value is the compressed file's absolute path, keyed by the source it
                    // came from.
                    call.onCallback(source, compressFile.getAbsolutePath());
                }
            }

            @Override
            public void onError(String source, Throwable e) {
                if (call != null) {
                    // A null value tells the caller that this source was not compressed, so other
                    // images still report their own results.
                    call.onCallback(source, null);
                }
            }
        }).launch();
    }
}
