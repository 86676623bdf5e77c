/*
 * Models five optional moment permission flags (edit, delete and three reaction kinds) taken from
 * JSON with snake_case keys. Instances come from the Builder, the factory methods or CREATOR.
 * writeToParcel and CREATOR share one field order, and each flag is stored as a presence marker
 * followed, when present, by its value. Null means a flag was not given, whereas createDefault
 * sets all five to false.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

data class MomentPermissions constructor(
        val edit: Boolean? = null,
        val delete: Boolean? = null,
        @SerializedName("react_text")
        val reactText: Boolean? = null,
        @SerializedName("react_media")
        val reactMedia: Boolean? = null,
        @SerializedName("react_sticker")
        val reactSticker: Boolean? = null
) : Parcelable {

    /**
     * Flags are written in the fixed order edit, delete, reactText, reactMedia, reactSticker. A
     * null flag writes one int 0, and a set flag writes 1 then 1 or 0, so a parcel holds five to
     * ten ints; for example, edit = true with the rest null gives 1, 1, 0, 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (null == edit) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (edit) 1 else 0)
        }
        if (null == delete) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (delete) 1 else 0)
        }
        if (null == reactText) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (reactText) 1 else 0)
        }
        if (null == reactMedia) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (reactMedia) 1 else 0)
        }
        if (null == reactSticker) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (reactSticker) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field starts null, so a flag that is never set stays null in the built object rather
     * than false. Each setter returns the same builder for chaining, and a later call for the same
     * flag overwrites the earlier one.
     */
    class Builder constructor() {
        private var edit: Boolean? = null
        private var delete: Boolean? = null
        private var reactText: Boolean? = null
        private var reactMedia: Boolean? = null
        private var reactSticker: Boolean? = null

        fun setEdit(edit: Boolean?): Builder {
            this.edit = edit
            return this
        }

        fun setDelete(delete: Boolean?): Builder {
            this.delete = delete
            return this
        }

        fun setReactText(reactText: Boolean?): Builder {
            this.reactText = reactText
            return this
        }

        fun setReactMedia(reactMedia: Boolean?): Builder {
            this.reactMedia = reactMedia
            return this
        }

        fun setReactSticker(reactSticker: Boolean?): Builder {
            this.reactSticker = reactSticker
            return this
        }

        /**
         * Each call makes a new instance from the current values, so one builder can produce
         * several objects.
         */
        fun build(): MomentPermissions {
            return MomentPermissions(edit, delete, reactText, reactMedia, reactSticker)
        }

    }

    companion object {
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<MomentPermissions> {
            return gson.getAdapter(MomentPermissions::class.java) as TypeAdapter<MomentPermissions>
        }

        @JvmField

        val CREATOR = object : Parcelable.Creator<MomentPermissions> {
            // Each argument reads a presence int and reads the value int only when that marker is
            // nonzero. Arguments are evaluated left to right, which keeps the five reads in the
            // same order as writeToParcel.
            override fun createFromParcel(parcel: Parcel): MomentPermissions {
                return MomentPermissions(
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt(),
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt(),
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt(),
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt(),
                        if (0 == parcel.readInt()) null else 0 != parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MomentPermissions?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createDefault(): MomentPermissions {
            return MomentPermissions(false, false, false, false, false)
        }

        @JvmStatic
        fun create(edit: Boolean, delete: Boolean, reactText: Boolean, reactMedia: Boolean, reactSticker: Boolean): MomentPermissions {
            return MomentPermissions(edit, delete, reactText, reactMedia, reactSticker)
        }
    }
}
