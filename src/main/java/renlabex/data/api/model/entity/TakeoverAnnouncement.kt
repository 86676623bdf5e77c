/*
 * Describes a takeover announcement: a regex trigger path, a title, an HTML message, an optional
 * style and an optional list of actions. Its parcel format puts a 0/1 presence flag before each
 * nullable nested object and before each list element. CREATOR reads the same layout back in the
 * same order. Nested style and action fields are written inline by their own writeToParcel and
 * read back through their own CREATOR.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.regex.Pattern

data class TakeoverAnnouncement constructor(

    @field:SerializedName(
        "trigger_path"
    ) val triggerPath: Pattern?,

    val title: String?,

    @field:SerializedName(
        "message_html"
    ) val messageHtml: String?,

    val style: TakeoverStyle?,
    val actions: List<TakeoverAction?>?

) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Pattern implements Serializable, so it travels through Java serialization, and null
        // round-trips as null.
        writeSerializable(triggerPath)
        writeString(title)
        writeString(messageHtml)
        // Writes 0 for a null style, or 1 followed by the style's own fields written inline.
        if (style == null) {
            writeInt(0)
        } else {
            writeInt(1)
            style.writeToParcel(dest, flags)
        }
        if (actions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The layout is flag 1, then the count, then for each element a flag followed by that
            // action's fields. For example, [a, null] becomes 1, 2, 1, a's five strings, 0.
            writeInt(actions.size)
            for (action in actions) {
                if (action == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    action.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TakeoverAnnouncement> {

            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TakeoverAnnouncement(
                    triggerPath = readSerializable() as Pattern?,
                    title = readString(),
                    messageHtml = readString(),
                    style = if (readInt() == 0) {
                        null
                    } else {
                        // The style's fields sit inline with no header of their own, so its
                        // CREATOR reads straight from this parcel at the current position.
                        TakeoverStyle.CREATOR.createFromParcel(this)
                    },
                    actions = if (readInt() == 0) {
                        null
                    } else {
                        val count = readInt()
                        // The list is pre-sized from the stored count. Elements whose flag is 0
                        // are kept as null entries, which preserves positions.
                        val list = ArrayList<TakeoverAction?>(count)
                        for (i in 0 until count) {
                            list.add(
                                if (readInt() == 0) {
                                    null
                                } else {
                                    TakeoverAction.CREATOR.createFromParcel(this)
                                }
                            )
                        }
                        list
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TakeoverAnnouncement>(size)
        }

        /**
         * Unlike the constructor, this factory requires a non-null triggerPath, title, style and
         * actions list; only messageHtml may be null.
         */
        fun create(
            triggerPath: Pattern,
            title: String,
            messageHtml: String?,
            style: TakeoverStyle,
            actions: List<TakeoverAction?>,
        ) = TakeoverAnnouncement(
            triggerPath = triggerPath,
            title = title,
            messageHtml = messageHtml,
            style = style,
            actions = actions
        )
    }
}
