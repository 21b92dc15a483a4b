/*
 * Keeps a most-recent-first history of CopywritingBean items as a JSON array in one app-private
 * file. saveCopywriting loads the whole list through getCopywritingList, puts the bean at the
 * front, trims the list to 50 entries and rewrites the file through saveCopywritingList. Nothing
 * is cached, so every save reads and overwrites the file.
 */
package com.briviza.ttwa.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briviza.ttwa.bean.CopywritingBean
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object FileUtil {

    private const val JSON_FILE = "ttwa_history_sdx"

    fun saveCopywriting(context: Context, bean: CopywritingBean?, listener: ((Boolean) -> Unit)? = null) {
        if (bean == null)
            return
        val arrays = getCopywritingList(context)
        // Removing an equal entry first moves a repeated bean to the front instead of storing it
        // twice. Equality is whatever CopywritingBean.equals defines.
        if (arrays.contains(bean)) {
            arrays.remove(bean)
        }
        // With 50 stored and a new bean, the last entry is dropped to leave 49, and the insert
        // brings the count back to 50. A re-saved existing bean was already removed, so nothing is
        // dropped in that case.
        if (arrays.size >= 50) {
            arrays.removeAt(arrays.lastIndex)
        }
        arrays.add(0, bean)
        saveCopywritingList(context, arrays, listener)
    }

    private fun saveCopywritingList(context: Context, list: List<CopywritingBean>, listener: ((Boolean) -> Unit)? = null) {
        var outputStreamWriter: OutputStreamWriter? = null
        try {
            val str = Gson().toJson(list)
            // MODE_PRIVATE replaces the previous file contents instead of appending to them.
            outputStreamWriter = OutputStreamWriter(context.openFileOutput(JSON_FILE, Context.MODE_PRIVATE))
            outputStreamWriter.write(str)
            listener?.invoke(true)
        } catch (e: Exception) {
            listener?.invoke(false)
        } finally {
            outputStreamWriter?.close()
        }
    }

    fun getCopywritingList(context: Context): MutableList<CopywritingBean> {
        val arraysList = ArrayList<CopywritingBean>()
        var jsonFileString = ""
        var reader: BufferedReader? = null
        // A missing file or unparseable JSON is swallowed and yields an empty list, which
        // saveCopywriting then treats as an empty history.
        try {
            val inputStream: InputStream = context.openFileInput(JSON_FILE)
            reader = BufferedReader(InputStreamReader(inputStream))
            val jsonString = StringBuilder()
            reader!!.forEachLine { jsonString.append(it) }
            jsonFileString = jsonString.toString()


            val listType = object :
                TypeToken<ArrayList<CopywritingBean?>?>() {}.type
            arraysList.addAll(Gson().fromJson(jsonFileString, listType))
        } catch (e: java.lang.Exception) {
        } finally {
            reader?.close()
        }
        return arraysList
    }
}
