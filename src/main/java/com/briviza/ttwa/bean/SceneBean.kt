/*
 * Carries a scene's type, optional cover media, id and title across an Android Parcel. Fields are
 * written and read in the same order: type_id, the cover flag with its MediaBean, id, title.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class SceneBean(
    var type_id: String?,
    var cover_pic: MediaBean? = null,
    var id: String?,
    var title: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SceneBean> {
        override fun createFromParcel(parcel: Parcel): SceneBean {
            return SceneBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else MediaBean.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SceneBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int  = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type_id)
        // A flag of 1 precedes the cover's own parcel data and 0 marks no cover; createFromParcel
        // checks it before calling MediaBean.CREATOR.
        dest.run{cover_pic?.run { writeInt(1);writeToParcel(dest,flags) }?: writeInt(0)}
        dest.writeString(id)
        dest.writeString(title)
    }
}
