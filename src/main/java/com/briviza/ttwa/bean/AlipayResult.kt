/*
 * Holds a payment result made of a nested response and two signature strings, and carries it
 * between Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must
 * keep the same order: presence flag, inline response, sign, then sign_type.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AlipayResult(
    var alipay_trade_app_pay_response: AlipayResponse?,
    var sign: String?,
    var sign_type: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether the response is present
        val response = alipay_trade_app_pay_response
        if (response == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline with no class name, so it is read back through
            // parcelableCreator<AlipayResponse>().
            response.writeToParcel(parcel, flags)
        }
        // Null strings survive the round trip, since readString returns null for them.
        parcel.writeString(sign)
        parcel.writeString(sign_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlipayResult> {
        override fun createFromParcel(parcel: Parcel): AlipayResult {
            // Kotlin evaluates these arguments left to right, so the flag and response are read
            // before both strings, matching the write order.
            return AlipayResult(
                if (parcel.readInt() == 0) null else parcelableCreator<AlipayResponse>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AlipayResult?> {
            return arrayOfNulls(size)
        }
    }

}
