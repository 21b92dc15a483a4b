/*
 * Holds one example entry and a list of edit entries, all PuzzleEditBean, and parcels them inline
 * so PuzzleBean can embed it. Each part is preceded by a presence flag, and the list also carries
 * its size before its elements.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PuzzleData(
        var example: PuzzleEditBean? = null, //谜面内容
        var edit: ArrayList<PuzzleEditBean>? = null //谜底内容
) : Parcelable {

    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0)null else PuzzleEditBean.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) {
                // For example, a two-element list is written as 1, 2, then both entries, and is
                // read back in the same order. An empty list writes 1, 0 and reads back empty, not
                // null.
                ArrayList<PuzzleEditBean>().apply{
                    val count = parcel.readInt()
                    for(i in 0 until count) add(PuzzleEditBean.CREATOR.createFromParcel(parcel))
                }
            } else null
    ){
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (example == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            example!!.writeToParcel(parcel, flags)
        }
        if (edit == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(edit!!.size)
            edit!!.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
    }


    /**
     * Reading goes through the Parcel constructor, which must mirror writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<PuzzleData> {
        override fun createFromParcel(parcel: Parcel): PuzzleData {
            return PuzzleData(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleData?> {
            return arrayOfNulls(size)
        }
    }
}
