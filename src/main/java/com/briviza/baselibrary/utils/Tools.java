/*
 * Saves images and videos where the device gallery can see them, choosing the mechanism by Android
 * version. Below Android Q, files are written to a folder on external storage and announced to the
 * media scanner by broadcast. From Q on, the bytes are copied into a new MediaStore row under a
 * DCIM subfolder. View capture turns a View into a Bitmap that saveBitmapToAlbum stores, reporting
 * the saved path or an error through FileDealCallback. Smaller helpers return app-specific folders
 * and read the debuggable flag.
 */
package com.briviza.baselibrary.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class Tools {
    private final static String PIC_DIR_NAME = "朋友圈文案助手";
    /**
     * Public DCIM folder used for images below Android R; the File object is built once, when the
     * class loads.
     */
    private final static File mPicDir = new File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), PIC_DIR_NAME);


    public static File getImageDir(Context context) {
        // From Android R the app-specific external DCIM folder is used and created with mkdir,
        // which makes only the last level. Older versions use the shared DCIM folder with mkdirs,
        // which also creates the parents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File picFolder = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (!picFolder.exists())
                picFolder.mkdir();
            return picFolder;
        } else {
            File mPicDir1 = mPicDir;
            if (!mPicDir1.exists())
                mPicDir1.mkdirs();
            return mPicDir1;
        }
    }

    public static void notifyAlbumUpdate(Context context, String imagePath) {
        // Treats the file as an image.
        notifyAlbumUpdate(context, imagePath, false);
    }

    public static void notifyAlbumUpdate(Context context, String imagePath, boolean isVideo) {
        // An empty path, or a file that does not exist, returns silently with no scan and no copy.
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }
        File originalFile = new File(imagePath);
        if (!originalFile.exists()) {
            return;
        }
        // Below Q a scan broadcast registers the existing file in place. From Q the file is copied
        // into MediaStore, so the gallery holds a second copy and the original stays where it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(originalFile));
            context.sendBroadcast(intent);
        } else {
            if (isVideo) {
                saveVideoToGallery(context, originalFile);
            } else {
                savePhotoToGallery(context, originalFile);
            }
        }
    }


    /**
     * Copies an existing file into a new MediaStore image row; every exception is only printed, so
     * callers get no signal of failure.
     */
    public static void savePhotoToGallery(Context context, File originalFile) {
        OutputStream out = null;
        BufferedInputStream bfis = null;
        try {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            Date mDate = new Date(System.currentTimeMillis());
            // MediaStore date columns hold seconds, so milliseconds are divided by 1000; for
            // example 12345 ms becomes 12 s.
            long seconds = mDate.getTime() / 1000;
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, originalFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/文案");
            values.put(MediaStore.MediaColumns.DATE_ADDED, seconds);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, seconds);
            // If insert returns null, no output stream is opened and nothing is copied, though the
            // source file is still opened and then closed in finally.
            Uri tableUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            bfis = new BufferedInputStream(new FileInputStream(originalFile));
            if (tableUri != null) {
                out = contentResolver.openOutputStream(tableUri);
            }
            if (out != null) {
                // Streams in 4096-byte chunks until read returns -1, so the whole file is never
                // held in memory at once.
                byte[] buf = new byte[4096];
                int len;
                while ((len = bfis.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether the copy finished or threw; a failing close is
            // only printed.
            try {
                if (out != null) {
                    out.close();
                }
                if (bfis != null) {
                    bfis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same copy as savePhotoToGallery, but into the video table with a video MIME type.
     */
    public static void saveVideoToGallery(Context context, File originalFile) {
        OutputStream out = null;
        BufferedInputStream bfis = null;
        try {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            Date mDate = new Date(System.currentTimeMillis());
            long seconds = mDate.getTime() / 1000;
            values.put(MediaStore.Video.Media.DISPLAY_NAME, originalFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/文案");
            values.put(MediaStore.MediaColumns.DATE_ADDED, seconds);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, seconds);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, seconds);
            Uri tableUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            bfis = new BufferedInputStream(new FileInputStream(originalFile));
            if (tableUri != null) {
                out = contentResolver.openOutputStream(tableUri);
            }
            if (out != null) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = bfis.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bfis != null) {
                    bfis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags; any exception while reading
            // them gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static void saveViewToAlbum(View view, FileDealCallback callback) {
        // A null view returns without calling the callback, so a caller waiting on it gets no
        // result.
        if (view == null) {
            return;
        }
        //启用绘图缓存
        view.setDrawingCacheEnabled(true);
        // 调用下面这个方法才能真正把图画在缓存中
        view.buildDrawingCache();
        //通过下面这句代码获取Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // The copy made by createBitmap has to come before the cache is disabled, because
        // disabling it discards the cached bitmap.
        view.setDrawingCacheEnabled(false);
        saveBitmapToAlbum(view, bitmap, callback);
    }

    public static Bitmap getBitmapByView(View view) {
        if (view == null) {
            return null;
        }
        //启用绘图缓存
        view.setDrawingCacheEnabled(true);
        // 调用下面这个方法才能真正把图画在缓存中
        view.buildDrawingCache();
        //通过下面这句代码获取Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // Disabled only after copying, as in saveViewToAlbum; a null view yields null.
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    public static void saveBitmapToAlbum(View view, Bitmap bitmap, FileDealCallback callback) {
        // Names the file from the current time; for example 1234 ms gives ttwa_1234.jpg, so saves
        // in different milliseconds get different names.
        String fileName = String.format("ttwa_%s.jpg", System.currentTimeMillis());
        Context mContext = view.getContext();
        // From Q the save runs synchronously on the calling thread and calls the callback
        // directly. Below Q it runs on a new thread and posts the callback to the view's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToGallery(mContext, fileName, bitmap, callback);
        } else {
            new Thread(() -> {
                File fileDir = getImageDir(mContext);
                File file = new File(fileDir, fileName);
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    // On a write failure the error is posted and the thread returns before the
                    // media-scan broadcast.
                    e.printStackTrace();
                    view.post(() -> callback.onError(e.getMessage()));
                    return;
                }
                // Announces the new file so it shows up in the gallery; the callback then receives
                // its absolute path.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath())));
                view.post(() -> callback.onSuccess(file.getAbsolutePath()));
            }).start();
        }
    }

    public static void saveBitmapToGallery(Context context, String fileName, Bitmap bitmap, FileDealCallback callback) {
        OutputStream out = null;
        try {
            // This first compression into memory only measures the JPEG size for the SIZE column,
            // and the 3686400-byte capacity only presizes the buffer. The bitmap is compressed a
            // second time into the MediaStore stream below.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(3686400);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            long length = baos.size();
            baos.close();
            // The reported path is built from the public DCIM folder and the same subfolder given
            // as RELATIVE_PATH, and it is also written to the DATA column.
            File shotFile = new File(new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "文案"), fileName);
            String filePath = shotFile.getAbsolutePath();
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            values.put(MediaStore.Images.Media.DATA, filePath);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/文案/");
            long dateSeconds = System.currentTimeMillis() / 1000;
            values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateSeconds);
            values.put(MediaStore.Images.Media.SIZE, length);
            values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
            Uri uri = contentResolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
            // If insert returns null, neither callback is called.
            if (uri != null) {
                out = contentResolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // onSuccess runs before the finally block flushes and closes the stream, so an
                // IOException there reaches onError after onSuccess has already been called.
                callback.onSuccess(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
            }
        }
    }


    /**
     * Receives either the absolute path of a saved image or an exception message, which can be
     * null.
     */
    public interface FileDealCallback {
        void onSuccess(String path);

        void onError(String msg);
    }

    public static String getSandboxPath(Context context) {
        // Builds a TTWACrop folder under the app-specific external files root and creates it with
        // mkdirs if missing. The returned path ends with a separator, so callers can append a file
        // name directly.
        File sandboxFatherFile = context.getExternalFilesDir("");
        File sandboxFile = new File(sandboxFatherFile.getAbsolutePath(), "TTWACrop");
        if (!sandboxFile.exists()) {
            sandboxFile.mkdirs();
        }
        return sandboxFile.getAbsolutePath() + File.separator;
    }

}
