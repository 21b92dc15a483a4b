/*
 * Makes a popup description Parcelable. writeToParcel flattens its eight fields in declaration
 * order, and Creator.createFromParcel rebuilds them by reading in exactly that order, so the two
 * methods must change together.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class PopupBean(
    var img: String?,
    var cycle: Int? = 0,
    var url: String?,
    var login_power: Int? = 0,
    var user_type: Int? = 0,
    var popup_type: Int? = 0,
    var name: String?,
    var id: String?
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(img)
        // nullable Ints are written as a presence flag followed by the value
        if (cycle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cycle!!)
        }
        dest.writeString(url)
        if (login_power == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(login_power!!)
        }
        if (user_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(user_type!!)
        }
        if (popup_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(popup_type!!)
        }
        dest.writeString(name)
        dest.writeString(id)

    }

    class Creator: Parcelable.Creator<PopupBean> {
        override fun createFromParcel(parcel: Parcel): PopupBean {
            // Kotlin evaluates arguments left to right, so each flag read comes before its value
            // read. For example, cycle = 5 was written as 1 then 5, and reading 1 makes the next
            // readInt return 5. A written 0 yields null with no value read, and the constructor
            // defaults do not replace it.
            return PopupBean(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PopupBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupBean> = PopupBean.Creator()

    }
}
