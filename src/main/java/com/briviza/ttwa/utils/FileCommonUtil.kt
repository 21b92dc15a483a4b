/*
 * Groups file helpers for fonts, copying and encoding. getFontSavePath maps a download URL to a
 * file in the app's internal font folder. getOrDownloadFont uses that location to either report an
 * existing file or download it with RxHttp, then delivers the result on the main thread. copyFile
 * and fileToBase64 work on local paths and signal failure with a false or null result. The private
 * helpers read UTF-8 text, write bytes, clear a folder and extract a zip archive; the object holds
 * no fields, so no state is shared between calls.
 */
package com.briviza.ttwa.utils

import android.content.Context
import android.util.Base64
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import rxhttp.RxHttp

/**
 * description ：通用文件处理工具类
 */
object FileCommonUtil {

    /**
     * 读原始文件
     */
    private fun readRawFile(inputStream: InputStream): String? {
        // Each line gets a trailing "\n", so a stream with lines "a" and "b" yields "a\nb\n". Any
        // read error discards the partial text and returns null. The reader is not closed here, so
        // the stream stays the caller's to close.
        val inputStreamReader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
        val reader = BufferedReader(inputStreamReader)
        val sb = StringBuilder()
        var line: String? = null
        try {
            while (reader.readLine().also { line = it } != null) {
                sb.append(line).append("\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return sb.toString()
    }

    /**
     * 读txt文件
     */
    private fun readTxtFile(strFilePath: String?): String? {
        // Null or blank paths and missing files give null, as does any exception while reading.
        // use closes the stream on both success and failure.
        if (strFilePath.isNullOrBlank()) {
            return null
        }
        val  strBuilder = StringBuilder()
        //打开文件
        val file = File(strFilePath)
        if (!file.exists()) {
            return null
        }
        try {
            FileInputStream(file).use { inputStream ->
                val inputStreamReader = InputStreamReader(inputStream, StandardCharsets.UTF_8)
                val reader = BufferedReader(inputStreamReader)
                //分行读取
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    strBuilder.append(line).append("\n")
                }
            }
        } catch (e: java.lang.Exception) {
            return null
        }
        return strBuilder.toString()
    }

    private fun writeBytes2File(bytes: ByteArray, target: File): File {
        // FileOutputStream truncates an existing target, so the file is overwritten rather than
        // appended to. force(true) asks the channel to push both content and metadata to the
        // storage device before returning.
        FileOutputStream(target).channel.use { channel ->
            channel.write(ByteBuffer.wrap(bytes))
            channel.force(true)
        }
        return target
    }

    /**
     * 删除文件夹下的文件
     */
    private fun deleteDir(dir: File) {
        // Only plain files directly inside dir are deleted and nested folders are left alone. The
        // final dir.delete() therefore succeeds only when dir had no subfolders.
        if (dir.exists() && dir.isDirectory) {
            val files: Array<File>? = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file != null && file.isFile) {
                        file.delete()
                    }
                }
            }
            dir.delete()
        }
    }

    /**
     * Extracts every entry of the archive into decompressDir. Exceptions from ZipFile or from the
     * copy loop are not caught here and reach the caller after the archive is closed.
     */
    private fun unZipFile(archive: String?, decompressDir: String, isDeleteZip: Boolean = false) {
        if (archive.isNullOrBlank())
            return

        var bufferedInputStream: BufferedInputStream?
        var bufferedOutputStream: BufferedOutputStream
        val archiveZip = ZipFile(archive)
        try {
            val entries: Enumeration<*> = archiveZip.entries()
            while (entries.hasMoreElements()) {
                val zipEntry = entries.nextElement() as ZipEntry
                val entryName = zipEntry.name
                val tempFilePath = "$decompressDir/$entryName"
                // 如果是文件夹，就创建个文件夹
                if (zipEntry.isDirectory) {
                    val dirFile = File(tempFilePath)
                    if (!dirFile.exists()) dirFile.mkdirs()
                } else {
                    // 如果是文件，就先创建一个文件，然后用io流把内容copy过去
                    val targetFile = File(decompressDir)
                    // 保证这个文件的父文件夹必须要存在
                    if (!targetFile.exists()) targetFile.mkdirs()
                    // Only the part after the last '/' is kept. For example, entry "a/b/c.txt" is
                    // written to decompressDir/c.txt, while directory entries still create their
                    // own nested folders.
                    val fileName = entryName.substring(entryName.lastIndexOf("/") + 1, entryName.length)
                    val targetMkFile = File(decompressDir + "/" + fileName)
                    bufferedOutputStream = BufferedOutputStream(FileOutputStream(targetMkFile))
                    try {
                        bufferedInputStream = BufferedInputStream(archiveZip.getInputStream(zipEntry))
                        try {
                            var readLen: Int
                            val buf1 = ByteArray(1024)
                            // Copies in 1024-byte chunks. read returns -1 at the end of the entry,
                            // and only readLen bytes of each chunk are written.
                            while (bufferedInputStream.read(buf1).also { readLen = it } != -1) {
                                bufferedOutputStream.write(buf1, 0, readLen)
                            }
                        } finally {
                            bufferedInputStream.close()
                        }
                    } finally {
                        bufferedOutputStream.close()
                    }
                }
            }
        } finally {
            // 关闭流
            archiveZip.close()
        }
        // The archive is deleted only after every entry has been written and the zip file closed.
        if (isDeleteZip) {
            val archiveFiles = File(archive)
            if (archiveFiles.exists()) {
                archiveFiles.delete()
            }
        }
    }

    /**
     * 获取字体信息存放路径
     */
    fun getFontSavePath(context: Context, path: String?): File? {
        if (path.isNullOrBlank())
            return null
        val fileName = path.substringAfterLast("/", "")
        if (fileName.isBlank())
            return null
        var dirFile = context.filesDir
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        // mkdir creates only one level, which is enough here because filesDir was ensured just
        // above.
        dirFile = File(dirFile.absolutePath + "/font/")
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        return File(dirFile, fileName)
    }

    /**
     * 获取或下载字体文件
     */
    fun getOrDownloadFont(context: Context, path: String?, callback: ((Boolean, String) -> Unit)?) {
        if (path.isNullOrBlank())
            callback?.invoke(false, "下载地址为空")
        else {
            getFontSavePath(context, path).let {
                if (it == null)
                    callback?.invoke(false, "创建地址失败")
                else if (!it.exists()) {
                    // Downloads only when no file exists at the target path. observeOn moves both
                    // callbacks onto the main thread, so callers may update UI inside them.
                    RxHttp.get(path).toDownloadObservable(it.absolutePath)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Inside this lambda, it is the value emitted by the download
                            // observable, not the File from the enclosing let.
                            callback?.invoke(true, it)
                        }, {
                            // The message falls back to "Unknown" when the throwable has no
                            // message.
                            callback?.invoke(false, "下载失败：${it.message ?: "Unknown"}，请重试！")
                        })
                } else {
                    callback?.invoke(true, it.absolutePath)
                }
            }
        }
    }

    /**
     * Returns true only when three steps all succeed: deleting any existing destination, creating
     * a fresh empty file, and transferring the source. A failure at any step returns false. The
     * destination's parent folder must already exist, because createNewFile does not create it,
     * and the resulting IOException also yields false.
     */
    fun copyFile(src: File?, destPath: String?): Boolean {
        if (src == null || !src.exists()) {
            return false
        }
        if (destPath.isNullOrBlank()) {
            return false
        }
        val dest = File(destPath)
        if (dest.exists()) {
            if (!dest.delete()) {
                return false
            }
        }
        try {
            if (!dest.createNewFile()) {
                return false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            source = FileInputStream(src).channel
            destination = FileOutputStream(dest).channel
            // transferTo is called once, starting at position 0 for the full size of the source.
            source.transferTo(0, source.size(), destination)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                source?.close()
                destination?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * 文件base64编码
     *
     * @param filePath 文件绝对路径
     * @return base64编码字串
     */
    fun fileToBase64(filePath: String?): String? {
        // Null, blank or missing paths give null. The buffer is sized by available(), and only the
        // len bytes that read returned are encoded. Base64.DEFAULT inserts line breaks into the
        // output.
        var `in`: FileInputStream? = null
        if (filePath.isNullOrBlank()) {
            return null
        } else {
            val file = File(filePath)
            if (!file.exists()) {
                return null
            }
        }
        var data: ByteArray? = null
        return try {
            `in` = FileInputStream(filePath)
            data = ByteArray(`in`.available())
            val len: Int = `in`.read(data)
            Base64.encodeToString(data, 0, len, Base64.DEFAULT)
        } catch (e: Exception) {
            null
        } finally {
            try {
                `in`?.close()
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
