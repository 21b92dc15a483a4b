/*
 * Makes an id plus creation time Parcelable: writeToParcel writes the string then the long, and
 * Creator reads them back in that same order.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class PopData(var popId: String, var createTime: Long): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(popId)
        dest.writeLong(createTime)
    }

    class Creator: Parcelable.Creator<PopData> {
        override fun createFromParcel(parcel: Parcel): PopData {
            // The !! throws if a null string sits here; popId is non-null, so writeToParcel never
            // writes one.
            return PopData(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<PopData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopData> = PopData.Creator()

    }
}
