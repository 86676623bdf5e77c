/*
 * Holds a named provider with an optional description, icon address and URI, and moves it three
 * ways. The passed Gson instance maps it to and from JSON, with the icon field under the key
 * icon_url. Android's Parcel writes and reads it field by field. The Builder or the create factory
 * constructs it. Creator must read the fields in exactly the order writeToParcel writes them.
 */
package renlabex.data.api.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName

data class ChannelProvider(
    val name: String,
    val description: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    val uri: String? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChannelProvider> = Creator()

        @JvmStatic
        fun create(
            name: String,
            description: String? = null,
            iconUrl: String? = null,
            uri: String? = null
        ): ChannelProvider {
            return ChannelProvider(name, description, iconUrl, uri)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ChannelProvider> {
            return gson.getAdapter(ChannelProvider::class.java)
        }
    }

    class Creator : Parcelable.Creator<ChannelProvider> {
        override fun createFromParcel(source: Parcel): ChannelProvider {
            return ChannelProvider(
                name = source.readString()!!,
                description = source.readString(),
                iconUrl = source.readString(),
                uri = source.readString()
            )
        }

        override fun newArray(size: Int): Array<ChannelProvider?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order name, description, iconUrl, uri must match createFromParcel; swapping two
        // writes silently puts values into the wrong fields.
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(iconUrl)
        dest.writeString(uri)
    }

    class `Builder` {
        private var name: String? = null
        private var description: String? = null
        private var iconUrl: String? = null
        private var uri: String? = null

        fun setName(name: String) = apply {
            this.name = name
        }

        fun setDescription(description: String?) = apply {
            this.description = description
        }

        fun setIconUrl(iconUrl: String?) = apply {
            this.iconUrl = iconUrl
        }

        fun setUri(uri: String?) = apply {
            this.uri = uri
        }

        fun build(): ChannelProvider {
            // Throws IllegalArgumentException when setName was never called, while the optional
            // fields may stay null.
            requireNotNull(name) { "name must be set" }

            // The !! is still needed because a mutable property cannot be smart-cast after the
            // check.
            val name = name!!
            val description = description
            val iconUrl = iconUrl
            val uri = uri

            return create(name, description, iconUrl, uri)
        }
    }
}
