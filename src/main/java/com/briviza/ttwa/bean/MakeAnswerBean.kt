/*
 * Holds three string fields and copies them into an Android Parcel and back in the fixed order
 * type, content, addTime.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class MakeAnswerBean (

        var type: String? = "",

        var content: String? = "",

        var addTime: String? = ""

) : Parcelable {

    override fun describeContents(): Int = 0



    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

        // Nulls pass through writeString directly, so no presence flags are needed here.
        writeString(type);

        writeString(content)

        writeString(addTime)



    }

    companion object CREATOR : Parcelable.Creator<MakeAnswerBean> {

        override fun createFromParcel(parcel: Parcel): MakeAnswerBean {

            // Reads strings in the exact order they were written; reordering either side would
            // swap fields.
            return MakeAnswerBean(parcel.readString(), parcel.readString(),  parcel.readString())

        }



        override fun newArray(size: Int): Array<MakeAnswerBean?> {

            return arrayOfNulls(size)

        }

    }

}
