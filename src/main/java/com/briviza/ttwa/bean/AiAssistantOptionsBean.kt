/*
 * Holds the industry and style choices for the AI assistant and copies them through a Parcel by
 * hand, with writeToParcel and createFromParcel handling the fields in the same order. The
 * industry map is written as a presence flag, then an entry count, then key and string-list pairs.
 * Styles rely on the Parcel's own null handling for string lists.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class AiAssistantOptionsBean(
    var industries: Map<String, List<String>>? = null,
    var styles: List<String>? = null,
    var max_styles: Int? = 2
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAssistantOptionsBean> = object : Parcelable.Creator<AiAssistantOptionsBean> {
            override fun createFromParcel(parcel: Parcel): AiAssistantOptionsBean {
                return AiAssistantOptionsBean(
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        // LinkedHashMap keeps entries in the order they were written, so the map's
                        // iteration order survives the round trip.
                        val map = LinkedHashMap<String?, List<String>?>(size)
                        for (i in 0 until size) {
                            val key = parcel.readString()
                            val value = parcel.createStringArrayList()
                            map[key] = value
                        }
                        @Suppress("UNCHECKED_CAST")
                        val result = map as Map<String, List<String>>
                        result
                    } else null,
                    parcel.createStringArrayList(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<AiAssistantOptionsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        industries?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeStringList(value)
            }
        } ?: dest.writeInt(0)
        dest.writeStringList(styles)

        max_styles?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }
}
