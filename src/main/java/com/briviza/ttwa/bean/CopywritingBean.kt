/*
 * Carries one copywriting entry, made up of text, category, media lists and counts, as a
 * Parcelable list item. A Parcel is read back in sequence without field names, so writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Nullable numbers and
 * media come after a 0/1 presence flag, and lists also carry their size. Equality and hashing
 * depend on id alone.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

data class CopywritingBean(
    var category_name: String? = "",
    var level: Int? = 0,
    var collect_num: Int? = 0,
    var show_status: String? = "",
    var video: MediaBean? = null,
    var content: String? = "",
    var category_pic: String? = "",
    var res_type: Int? = 0,
    var friend_time: String? = "",
    var category_id: String? = "",
    var id: String? = "",
    var pics: ArrayList<MediaBean>? = null,
    var thumbnail: ArrayList<MediaBean>? = null,
    var collect: Int? = 0,
    var share_num: Int? = 0,
    var like_num: Int? = 0,
    var label: String? = "",
    override var itemType: Int = 0x65,
) : Parcelable, MultiItemEntity {
    /**
     * Returning 0 flags no special contents, such as file descriptors, in this parcel.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(category_name)
            // A null Int writes only the flag 0, and a value writes 1 and then the number: level =
            // 5 writes 1, 5, while null writes just 0.
            if (level == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(level!!)
            }
            if (collect_num == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(collect_num!!)
            }
            writeString(show_status)
            // The video is written inline by its own writeToParcel, so its data sits between
            // show_status and content.
            if (video == null) writeInt(0)
            else {
                writeInt(1)
                video!!.writeToParcel(this, flags)
            }
            writeString(content)
            writeString(category_pic)
            if (res_type == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(res_type!!)
            }
            writeString(friend_time)
            writeString(category_id)
            writeString(id)
            // Two pics write 1, 2 and then two MediaBean records. An empty list writes 1, 0 and
            // reads back as an empty list, not null.
            if (pics == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(pics!!.size)
                pics!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (thumbnail == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(thumbnail!!.size)
                thumbnail!!.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            if (collect == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(collect!!)
            }
            if (share_num == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(share_num!!)
            }
            if (like_num == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(like_num!!)
            }
            writeString(label)
            // itemType is non-null, so it goes last without a flag and is read back by one final
            // readInt.
            writeInt(itemType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CopywritingBean> {
            override fun createFromParcel(source: Parcel): CopywritingBean {
                return with(source) {
                    // Named arguments are evaluated in the order they are written, which keeps
                    // these reads aligned with the write order. Moving one argument shifts every
                    // later read.
                    CopywritingBean(
                        category_name = readString(),
                        level = if (readInt() == 0) null else readInt(),
                        collect_num = if (readInt() == 0) null else readInt(),
                        show_status = readString(),
                        video = if (readInt() == 0) null else MediaBean.CREATOR.createFromParcel(this),
                        content = readString(),
                        category_pic = readString(),
                        res_type = if (readInt() == 0) null else readInt(),
                        friend_time = readString(),
                        category_id = readString(),
                        id = readString(),
                        pics = if (readInt() == 0) null else readInt().let { size ->
                            val list = ArrayList<MediaBean>(size)
                            var length = size
                            // Counts down from the stored size and reads one MediaBean per pass,
                            // so a size of 0 skips the loop.
                            while (length != 0) {
                                list.add(MediaBean.CREATOR.createFromParcel(source))
                                length -= 1
                            }
                            list
                        },
                        thumbnail = if (readInt() == 0) null else readInt().let { size ->
                            val list = ArrayList<MediaBean>(size)
                            var length = size
                            while (length != 0) {
                                list.add(MediaBean.CREATOR.createFromParcel(source))
                                length -= 1
                            }
                            list
                        },
                        collect = if (readInt() == 0) null else readInt(),
                        share_num = if (readInt() == 0) null else readInt(),
                        like_num = if (readInt() == 0) null else readInt(),
                        label = readString(),
                        itemType = readInt(),
                    )
                }
            }

            override fun newArray(size: Int): Array<CopywritingBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Overrides data-class equality so that only id is compared. Beans with the same id, or with
     * both ids null, are equal even if their other fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CopywritingBean

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only id to stay consistent with equals, and a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
