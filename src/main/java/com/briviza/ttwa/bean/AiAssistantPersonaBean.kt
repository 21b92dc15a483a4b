/*
 * Holds an AI assistant persona, including its list of scenes, and copies it through a Parcel by
 * hand. Strings and string lists are written directly, while the nullable Boolean, the Int and the
 * scene list carry an int flag of 1 or 0 ahead of their value. Each scene is written by its own
 * writeToParcel and read back through AiSceneBean's creator, so both sides must keep the same
 * field order.
 */
package com.briviza.ttwa.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class AiAssistantPersonaBean(
    var industry: String? = "",
    var identity: String? = "",
    var styles: List<String>? = null,
    var reduce_marketing: Boolean? = false,
    var persona_version: Int? = 1,
    var profile_key: String? = "",
    var scenes: List<AiSceneBean>? = null,
    var default_scene: String? = "recommended",
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiAssistantPersonaBean> =
            object : Parcelable.Creator<AiAssistantPersonaBean> {
                override fun createFromParcel(parcel: Parcel): AiAssistantPersonaBean {
                    return AiAssistantPersonaBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            // Reads listSize scenes in sequence. A wrong count or field order here
                            // would shift every later read, including default_scene.
                            List(listSize) { parcelableCreator<AiSceneBean>().createFromParcel(parcel) }
                        } else null,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AiAssistantPersonaBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(industry)
        dest.writeString(identity)
        dest.writeStringList(styles)
        reduce_marketing?.let {
            dest.writeInt(1)
            dest.writeInt(if (it == true) 1 else 0)
        } ?: dest.writeInt(0)
        persona_version?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(profile_key)
        scenes?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { sceneBean ->
                sceneBean.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeString(default_scene)
    }
}
