/*
 * Holds an image path plus five optional integers and passes them through an Android Parcel.
 * writeToParcel and createFromParcel must keep the same field order: path, w, h, x, y, edit.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 合成数据
 *
 */
data class PuzzleEditBean(
    var path: String? = "",
    var w: Int? = 0,
    var h: Int? = 0,
    var x: Int? = 0,
    var y: Int? = 0,
    var edit: Int? = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PuzzleEditBean> {
        override fun createFromParcel(parcel: Parcel): PuzzleEditBean {
            // Each integer is read as a presence flag followed by its value, so a flag of 0 yields
            // null and consumes no value.
            return PuzzleEditBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PuzzleEditBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // For w = 5 the parcel gets 1 then 5, while for null it gets only 0, which
        // createFromParcel maps back to null.
        dest.run { w?.let { writeInt(1);writeInt(it) } ?: writeInt(0) }
        dest.run { h?.let { writeInt(1);writeInt(it) } ?: writeInt(0) }
        dest.run { x?.let { writeInt(1);writeInt(it) } ?: writeInt(0) }
        dest.run { y?.let { writeInt(1);writeInt(it) } ?: writeInt(0) }
        dest.run { edit?.let { writeInt(1);writeInt(it) } ?: writeInt(0) }
    }
}
