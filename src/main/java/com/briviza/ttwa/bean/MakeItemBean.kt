/*
 * Holds one item's text fields and an optional sort number, and lets it move between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, because a Parcel carries no field names.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class MakeItemBean(
        var pre_tips: String?,
        var type_id: String?,
        var input_tips: String?,
        var sort: Int?,
        var pre_variable: String?,
        var title: String?,
        var cover: String?,
        var intro: String?,
        var id: String?,
        var friend_use_num:String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pre_tips)
        parcel.writeString(type_id)
        parcel.writeString(input_tips)
        // A nullable Int is written as a presence flag: 0 for null, or 1 followed by the value.
        // This keeps a null sort distinct from sort 0; for example, sort = 5 writes 1 and then 5.
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort!!)
        }
        parcel.writeString(pre_variable)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(intro)
        parcel.writeString(id)
        parcel.writeString(friend_use_num)
    }

    companion object CREATOR : Parcelable.Creator<MakeItemBean> {
        override fun createFromParcel(parcel: Parcel): MakeItemBean {
            // Reads follow the write order. The fourth argument reads the flag first and reads the
            // sort value only when the flag is not 0, which keeps the later strings aligned.
            return MakeItemBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MakeItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
