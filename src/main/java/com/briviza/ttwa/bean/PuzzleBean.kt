/*
 * Carries one puzzle record, with its display fields, counters and a nested PuzzleData, and lets
 * it travel in a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. The CREATOR companion sends reading to that constructor, and the nested PuzzleData
 * is written and read inline as the last field.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class PuzzleBean(
        var min_version: Int? = 0,
        var type_id: String? = "",
        var head_img: String? = "",//显示封面
        var content: String? = "",//显示标题
        var nick_name: String? = "",//显示昵称
        var id: String? = "",//显示id
        var vip: Int? = 0,//是否vip
        var make_num: Int? = 0, //制作者人数
        var res_type: Int? = 0,  //资源对象
        var data: PuzzleData? = null //谜面题目内容
) : Parcelable {

    // Nullable Ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) PuzzleData(parcel) else null) {
    }

    /**
     * Fields are written in exactly the order the Parcel constructor reads them, and reordering
     * either side shifts every later read. For example, vip = null and make_num = 3 write 0, then
     * 1, 3, and reading gives back null and 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (min_version == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(min_version!!)
        }
        // writeString accepts null and readString returns it, so the nullable strings need no
        // presence flag.
        parcel.writeString(type_id)
        parcel.writeString(head_img)
        parcel.writeString(content)
        parcel.writeString(nick_name)
        parcel.writeString(id)
        if (vip == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(vip!!)
        }
        if (make_num == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(make_num!!)
        }
        if (res_type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(res_type!!)
        }
        // The nested data follows its flag directly rather than going through writeParcelable, so
        // the reader must call PuzzleData(parcel) itself.
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so that Android's Parcelable handling finds it as the class's static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PuzzleBean> {
        override fun createFromParcel(parcel: Parcel): PuzzleBean {
            return PuzzleBean(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleBean?> {
            return arrayOfNulls(size)
        }
    }

}
