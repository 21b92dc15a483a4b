/*
 * Carries launch ad fields and flattens them into an Android Parcel and back. Each nullable Int
 * goes out as a presence flag, 0 or 1, followed by the value only when present, so writeToParcel
 * and createFromParcel must keep the same field order.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable

data class LaunchAdsBean(
    var sec: Int?,
    var img:String?,
    var effect: Int?,
    var id: String?,
    var name:String?,
    var open_type:Int?,
    var type:Int?,
    var url:String?
):Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

        // A null sec writes just 0; a sec of 5 writes 1 then 5.
        if (sec == null) {
            writeInt(0);

        } else {
            writeInt(1);
            writeInt(sec!!);
        }

        // Strings need no flag because Parcel.writeString accepts null.
        writeString(img);

        if (effect == null) {
            writeInt(0);

        } else {
            writeInt(1);
            writeInt(effect!!);
        }

        writeString(id)
        writeString(name)

        if (open_type == null) {
            writeInt(0);

        } else {
            writeInt(1);
            writeInt(open_type!!);
        }

        if (type == null) {
            writeInt(0);

        } else {
            writeInt(1);
            writeInt(type!!);
        }
        writeString(url)


    }
    companion object CREATOR : Parcelable.Creator<LaunchAdsBean> {
        override fun createFromParcel(parcel: Parcel): LaunchAdsBean {
            // Reads in write order; each flag is read first and the Int only when the flag is
            // nonzero, which keeps later reads aligned.
            return LaunchAdsBean(if(parcel.readInt()==0){null}else{parcel.readInt()},parcel.readString(),if(parcel.readInt()==0){null}else{parcel.readInt()},parcel.readString(), parcel.readString(),if(parcel.readInt()==0){null}else{parcel.readInt()},if(parcel.readInt()==0){null}else{parcel.readInt()},parcel.readString())
        }

        override fun newArray(size: Int): Array<LaunchAdsBean?> {
            // Parcelable.Creator contract: return an empty array of the requested size.
            return arrayOfNulls(size)
        }
    }


}
