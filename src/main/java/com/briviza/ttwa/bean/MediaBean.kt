/*
 * Describes a media item by path, cover, width, height and file size, and can be passed in
 * Parcels. Equality and hashing look only at path, so two items with the same path count as one in
 * sets and list lookups even when their other fields differ.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class MediaBean(
        var path: String?,
        var cover: String?,
        var width: Int?,
        var height: Int?,
        var file_size: Long? = 0
) : Parcelable {
    /**
     * Builds an item from a path alone, with an empty cover, a 500 by 500 size and a file size of
     * 0.
     */
    constructor(path: String?) : this(path,"", 500, 500, 0)

    /**
     * Only path is compared; for example, two items with path "a" but widths 100 and 500 are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaBean

        if (path != other.path) return false

        return true
    }

    /**
     * The hash uses path alone so it agrees with equals; a null path hashes to 0.
     */
    override fun hashCode(): Int {
        return path?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(cover)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width!!)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height!!)
        }
        // Each nullable field gets an Int flag first; for file_size the flag is an Int but the
        // value is a Long.
        if (file_size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(file_size!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<MediaBean> {
        override fun createFromParcel(parcel: Parcel): MediaBean {
            // Reads mirror the writeToParcel order, and each flag decides whether the next value
            // is read, so a mismatched order shifts every later field.
            return MediaBean(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediaBean?> {
            return arrayOfNulls(size)
        }
    }
}
