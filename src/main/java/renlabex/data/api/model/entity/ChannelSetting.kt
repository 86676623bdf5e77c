/*
 * Describes a setting by id and type string, with an optional boolean payload that Gson reads from
 * and writes to the JSON key "boolean", the same string as TYPE_BOOLEAN. In a Parcel it writes id
 * and type, then a presence flag, then hands the payload to ChannelSettingBoolean's own parcel
 * code. The Builder and the create factory build it directly.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringDef
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName

data class ChannelSetting(
    val id: String,
    val type: String,
    @SerializedName(TYPE_BOOLEAN) val booleanSetting: ChannelSettingBoolean? = null
) : Parcelable {

    companion object {
        const val TYPE_BOOLEAN = "boolean"

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelSetting> = Creator()

        @JvmStatic
        fun create(id: String, type: String, booleanSetting: ChannelSettingBoolean? = null): ChannelSetting {
            return ChannelSetting(id, type, booleanSetting)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ChannelSetting> {
            return gson.getAdapter(ChannelSetting::class.java)
        }
    }

    /**
     * Source-only lint marker that flags strings other than TYPE_BOOLEAN passed where it is
     * applied, such as setType; it has no effect at runtime.
     */
    @StringDef(TYPE_BOOLEAN)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    class Creator : Parcelable.Creator<ChannelSetting> {
        override fun createFromParcel(source: Parcel): ChannelSetting {
            return ChannelSetting(
                id = source.readString()!!,
                type = source.readString()!!,
                booleanSetting = if (source.readInt() == 0) null else ChannelSettingBoolean.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<ChannelSetting?> {
            return arrayOfNulls<ChannelSetting>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.type)
        // With no payload the parcel holds id, type, 0; otherwise it holds id, type, 1, then the
        // nested name and value, as createFromParcel expects.
        if (booleanSetting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            booleanSetting.writeToParcel(dest, flags)
        }
    }

    class `Builder` {
        private var id: String? = null
        private var type: String? = null
        private var booleanSetting: ChannelSettingBoolean? = null

        fun setId(id: String) = apply {
            this.id = id
        }

        fun setType(@Type type: String) = apply {
            this.type = type
        }

        fun setBooleanSetting(booleanSetting: ChannelSettingBoolean?) = apply {
            this.booleanSetting = booleanSetting
        }

        fun build(): ChannelSetting {
            // Both id and type are required, but type is not checked against TYPE_BOOLEAN at
            // runtime, and booleanSetting may stay null.
            requireNotNull(id) { "id must be set" }
            requireNotNull(type) { "type must be set" }

            val id = this.id!!
            val type = this.type!!
            val booleanSetting = this.booleanSetting

            return create(id, type, booleanSetting)
        }
    }
}
