/*
 * Pairs a setting name with a boolean value, which Gson maps through the passed instance and
 * Parcel stores as a string followed by an int. ChannelSetting's parcel code calls this class's
 * Creator and writeToParcel for its nested payload, so the field order here is also part of that
 * format.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter

data class ChannelSettingBoolean(
    val name: String,
    val value: Boolean
) : Parcelable {

    companion object {
        @JvmStatic
        fun create(name: String, value: Boolean): ChannelSettingBoolean {
            return ChannelSettingBoolean(name, value)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ChannelSettingBoolean> {
            return gson.getAdapter(ChannelSettingBoolean::class.java)
        }

        @JvmField val CREATOR: Parcelable.Creator<ChannelSettingBoolean> = Creator()
    }

    class Creator : Parcelable.Creator<ChannelSettingBoolean> {
        override fun createFromParcel(source: Parcel): ChannelSettingBoolean {
            // Reads the name, then the int; any nonzero int, not only 1, yields true, and a null
            // name throws.
            return ChannelSettingBoolean(source.readString()!!, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChannelSettingBoolean?> {
            return arrayOfNulls<ChannelSettingBoolean>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        // The boolean is written as 1 or 0 so that createFromParcel can decode it from an int.
        dest.writeInt(if (value) 1 else 0)
    }

    class `Builder` {
        private var name: String? = null
        /**
         * Boxed so that build can tell an unset value apart from false.
         */
        private var value: Boolean? = null

        fun setName(name: String) = apply {
            this.name = name
        }

        fun setValue(value: Boolean) = apply {
            this.value = value
        }

        fun build(): ChannelSettingBoolean {
            requireNotNull(name) { "name must be set" }
            requireNotNull(value) { "value must be set" }

            val name = this.name!!
            val value = this.value!!

            return create(name, value)
        }
    }
}
