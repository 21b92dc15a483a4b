/*
 * Holds one AI assistant entry and copies it through an Android Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order. Each nullable non-string field
 * is preceded by an int flag, 1 for present and 0 for null, so the reader knows whether a value
 * follows. Images are written in place with no class name, so the reader rebuilds each one with
 * AiAssistantImageBean's own creator.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AiAssistantItemBean(
    var id: Long? = 0,
    var text: String? = "",
    var scene: String? = "",
    var revision: Int? = 1,
    var can_undo: Boolean? = false,
    var images: List<AiAssistantImageBean>? = null,
    var isExpanded: Boolean = false
) : Parcelable {
    // 第一张图片的原图地址，用法: itemBean.firstImageUrl
    val firstImageUrl: String?
        get() = images?.firstOrNull()?.original_url

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAssistantItemBean> = object : Parcelable.Creator<AiAssistantItemBean> {
            override fun createFromParcel(parcel: Parcel): AiAssistantItemBean {
                // Arguments follow constructor order, which mirrors the write order. For id = 42
                // the parcel holds 1 then 42L; for a null id it holds only 0, which becomes null
                // here rather than the default 0.
                return AiAssistantItemBean(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) {
                        val imagesSize = parcel.readInt()
                        // Reads exactly imagesSize images back to back, matching the forEach in
                        // writeToParcel.
                        List(imagesSize) { parcelableCreator<AiAssistantImageBean>().createFromParcel(parcel) }
                    } else null,
                    // 解析 isExpanded，默认false
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AiAssistantItemBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(text)
        dest.writeString(scene)
        revision?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        can_undo?.let {
            dest.writeInt(1)
            dest.writeInt(if (it == true) 1 else 0)
        } ?: dest.writeInt(0)
        images?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { image ->
                image.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // isExpanded is non-null, so it needs no presence flag and is the last int written.
        dest.writeInt(if (isExpanded) 1 else 0)
    }
}
