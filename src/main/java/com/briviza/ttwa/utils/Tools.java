/*
 * Saves images and videos so they show in the device gallery, and turns a View into a bitmap. It
 * also reports the debuggable flag and gives an app-private crop folder. Below API 29, files go to
 * a DCIM folder and the media scanner is told by broadcast. From API 29, bytes are copied through
 * a MediaStore insert and openOutputStream instead. Bitmap saves run on a new thread and report
 * through FileDealCallback; postSuccess and postError move those calls to the main thread through
 * the View or a main-looper Handler.
 */
package com.briviza.ttwa.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Static helpers only; the one piece of shared state is mPicDir, resolved once when the class
 * loads.
 */
public class Tools {
    /** 图片保存目录的名称 */
    private static final String PIC_DIR_NAME = "朋友圈文案助手";
    /** 图片保存的目录 */
    private static final File mPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), PIC_DIR_NAME);

    // 获取图片保存的目录，外部调用需要先确保存在读写权限
    public static File getImageDir(Context context) {
        // From API 29 the app's own external DCIM folder is returned; older versions use the
        // shared DCIM subfolder named by PIC_DIR_NAME.
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdir();
            }
            return externalFilesDir;
        }

        File path = mPicDir;
        if (!path.exists()) {
            // mkdirs also creates DCIM if it is missing, and the path is returned whether or not
            // creation succeeded.
            path.mkdirs();
        }
        return path;
    }

    /**
     * 通知相册更新图片
     *
     * @param context  activity.this
     * @param filePath 图片路径
     */
    public static void notifyAlbumUpdate(Context context, String filePath) {
        // Treats the file as a photo.
        notifyAlbumUpdate(context, filePath, false);
    }

    public static void notifyAlbumUpdate(Context context, String filePath, boolean isVideo) {
        // Empty paths and missing files are ignored without any report; the work then runs on its
        // own thread so the media store copy stays off the caller's thread.
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                new Thread(() -> {
                    // The file is stamped with the current time first. Below API 29 a scan
                    // broadcast indexes it in place; from 29 it is copied into the media store, so
                    // DCIM then holds a second copy.
                    file.setLastModified(System.currentTimeMillis());
                    //把文件插入到系统图库
                    if (Build.VERSION.SDK_INT < 29) {
                        if (context != null) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                            context.sendBroadcast(intent);
                        }
                    } else {
                        if (context != null) {
                            if (isVideo)
                                saveVideoToGallery(context, file);
                            else
                                savePhotoToGallery(context, file);
                        }
                    }
                }).start();
            }
        }
    }

    /** The file's MIME type from its extension: the media store takes no wildcard type. */
    private static String mimeType(File file) {
        // With no dot, lastIndexOf gives -1 and the whole name is looked up; an unknown extension
        // yields null. Example: "A.JPG" becomes "jpg" and maps to "image/jpeg".
        String name = file.getName();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }

    /**
     * 保存图片文件到系统相册
     */
    public static void savePhotoToGallery(Context context, File imageFile) {
        // A null context or file, or a file that no longer exists, returns without doing anything;
        // later errors are only printed, so callers get no result.
        if (context == null || imageFile == null || !imageFile.exists()) {
            return;
        }

        imageFile.setLastModified(System.currentTimeMillis());
        // 通过 MediaStore 把文件复制到相册
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context
                    .getContentResolver();
            long currentTime = System.currentTimeMillis();
            // DATE_ADDED and DATE_MODIFIED are in seconds while DATE_TAKEN keeps milliseconds,
            // e.g. 1234567 ms gives 1234 s.
            long value = currentTime / 1000;
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,
                    imageFile.getName());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType(imageFile));
            // RELATIVE_PATH places the copy in the top DCIM folder; this column exists only from
            // API 29, which is why the callers check that level.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM);
            contentValues
                    .put(MediaStore.Images.Media.DATE_ADDED, value);
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED,
                    value);
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN,
                    currentTime);
            // insert creates the row first and returns its content URI; a null URI means no row
            // was made and nothing is written.
            Uri uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(imageFile));
            if (uri != null) {
                outputStream = contentResolver.openOutputStream(uri);
            }
            if (outputStream != null) {
                // Copies in 4096-byte chunks until read returns -1, so a 10000-byte file is
                // written as 4096, 4096 and 1808 bytes.
                byte buffer[] = new byte[4096];
                int temp;
                while ((temp = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, temp);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here, so a failure in the copy still releases the file
            // handle and the media store stream.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as savePhotoToGallery but against the video table, so the copy lands among
     * videos; errors while closing are dropped without printing.
     */
    public static void saveVideoToGallery(Context context, File videoFile) {
        if (context == null || videoFile == null || !videoFile.exists()) {
            return;
        }

        videoFile.setLastModified(System.currentTimeMillis());
        // 通过 MediaStore 把文件复制到相册
        OutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context
                    .getContentResolver();
            long currentTime = System.currentTimeMillis();
            long value = currentTime / 1000;
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME,
                    videoFile.getName());
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, mimeType(videoFile));
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM);
            contentValues
                    .put(MediaStore.Video.Media.DATE_ADDED, value);
            contentValues.put(MediaStore.Video.Media.DATE_MODIFIED,
                    value);
            contentValues.put(MediaStore.Video.Media.DATE_TAKEN,
                    currentTime);
            Uri uri = contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(videoFile));
            if (uri != null) {
                outputStream = contentResolver.openOutputStream(uri);
            }
            if (outputStream != null) {
                byte buffer[] = new byte[4096];
                int temp;
                while ((temp = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, temp);
                }
                outputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the application flags; any exception gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    public static void saveViewToAlbum(View target, FileDealCallback callback) {
        if (target == null) {
            return;
        }

        // The drawing cache is built and read, and the bitmap is created from it before the cache
        // is turned off again.
        target.setDrawingCacheEnabled(true);
        target.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(target.getDrawingCache());
        target.setDrawingCacheEnabled(false);

        saveBitmapToAlbum(target, bitmap, callback);
    }

    /**
     * Same capture as saveViewToAlbum, but the bitmap is returned to the caller instead of saved;
     * a null target gives null.
     */
    public static Bitmap getBitmapByView(View target) {
        if (target == null) {
            return null;
        }

        target.setDrawingCacheEnabled(true);
        target.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(target.getDrawingCache());
        target.setDrawingCacheEnabled(false);

        return bitmap;
    }

    //保存到相册
    public static void saveBitmapToAlbum(View target, Bitmap bitmap, FileDealCallback callback) {
        // A null bitmap is reported through the callback rather than thrown.
        if (bitmap == null) {
            postError(target, callback, "Bitmap is null");
            return;
        }

        //文件名
        String filePath = "ttwa_" + System.currentTimeMillis() + ".jpg";
        // The context is read here on the calling thread. The name, "ttwa_" plus the current
        // milliseconds such as ttwa_1234567.jpg, is fixed before the thread starts.
        Context appContext = target == null ? null : target.getContext();
        new Thread(() -> {
            if (Build.VERSION.SDK_INT >= 29) {
                saveBitmapToGallery(appContext, filePath, bitmap, callback, target);
            } else {
                //文件对象
                File f = new File(Tools.getImageDir(appContext), filePath);
                // JPEG at quality 100 is written to the file, and try-with-resources closes the
                // stream on failure too. The stream is closed before the broadcast so the bytes
                // are on disk when the scan runs.
                try (FileOutputStream mFileOutputStream = new FileOutputStream(f)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                    if (appContext != null) {
                        // The scan broadcast makes the new file show in the gallery; success
                        // reports its absolute path.
                        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath())));
                    }
                    postSuccess(target, callback, f.getAbsolutePath());
                } catch (IOException e) {
                    postError(target, callback, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Public entry with no View, so results are posted through a main-looper Handler.
     */
    public static void saveBitmapToGallery(Context context, String fileName, Bitmap bitmap, FileDealCallback callback) {
        saveBitmapToGallery(context, fileName, bitmap, callback, null);
    }

    private static void saveBitmapToGallery(Context context, String fileName, Bitmap bitmap,
                                            FileDealCallback callback, View target) {
        // Runs on the caller's thread; saveBitmapToAlbum calls it from its worker thread.
        if (context == null) {
            postError(target, callback, "Context is null");
            return;
        }

        OutputStream outputStream = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // Saves into a DCIM subfolder; the path reported on success is rebuilt from this same
            // folder and fileName.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/文案/");

            // 设置添加到相册的文件建立时间
            long currentTime = System.currentTimeMillis();
            long value = currentTime / 1000;
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, value);
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, value);
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, currentTime);
            // WIDTH and HEIGHT come from the bitmap, so the row carries its size before any bytes
            // are written.
            contentValues.put(MediaStore.MediaColumns.WIDTH, bitmap.getWidth());
            contentValues.put(MediaStore.MediaColumns.HEIGHT, bitmap.getHeight());

            // 将需要的Values进行插入，返回对应的URI
            Uri uri = contentResolver.insert(
                    MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL),
                    contentValues);
            // Each early failure goes to onError and returns; the finally block still closes a
            // stream opened before the failure.
            if (uri == null) {
                postError(target, callback, "URI is null");
                return;
            }

            outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                postError(target, callback, "OutputStream is null");
                return;
            }

            // 将bitmap写入URI
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // The callback gets a file path rather than the content URI, joined from the public
            // DCIM directory and the same subfolder as RELATIVE_PATH.
            final String filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "文案/" + fileName).getAbsolutePath();
            postSuccess(target, callback, filePath);
        } catch (Exception e) {
            postError(target, callback, e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A null callback drops the result. With a View, post runs the callback on the UI thread;
     * without one, a Handler on the main looper does the same.
     */
    private static void postSuccess(View target, FileDealCallback callback, String filePath) {
        if (callback == null) {
            return;
        }

        if (target != null) {
            target.post(() -> callback.onSuccess(filePath));
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callback.onSuccess(filePath));
        }
    }

    /**
     * Mirror of postSuccess for errors; the message can be null when the caught exception has
     * none.
     */
    private static void postError(View target, FileDealCallback callback, String message) {
        if (callback == null) {
            return;
        }

        if (target != null) {
            target.post(() -> callback.onError(message));
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> callback.onError(message));
        }
    }

    /**
     * Creates the TTWACrop folder under the app's external files root if needed. It returns the
     * path ending in a separator, so callers can append a file name directly.
     */
    public static String getSandboxPath(Context context) {
        File externalFile = context.getExternalFilesDir("");
        File rootFile = new File(externalFile.getAbsolutePath(), "TTWACrop");
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return rootFile.getAbsolutePath() + File.separator;
    }

    /**
     * Receives the result of the bitmap save methods, delivered on the main thread.
     */
    public interface FileDealCallback {
        void onSuccess(String filePath);

        void onError(String message);
    }
}
