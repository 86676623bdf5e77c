/*
 * Holds a parcelable group of channel settings with an optional title, description and settings
 * list, all null by default. Instances come from the constructor, the create factory or the
 * chained Builder, which all pass the same three values to the primary constructor. Gson
 * serialization goes through typeAdapter, which asks the given Gson for its adapter.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelSettingsGroup(
        val title: String? = null,
        val description: String? = null,
        val settings: List<ChannelSetting>? = null
) : Parcelable {

    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var settings: List<ChannelSetting>? = null

        /**
         * Each setter returns the same Builder so calls can be chained, and any field never set
         * stays null in the built group.
         */
        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun setSettings(settings: List<ChannelSetting>?): Builder {
            this.settings = settings
            return this
        }

        /**
         * Each call makes a new group from the Builder's current values, so one Builder can
         * produce several groups.
         */
        fun build(): ChannelSettingsGroup {
            return ChannelSettingsGroup(title, description, settings)
        }
    }

    companion object {

        @JvmStatic
        fun create(
                title: String? = null,
                description: String? = null,
                settings: List<ChannelSetting>? = null
        ): ChannelSettingsGroup {
            return ChannelSettingsGroup(title, description, settings)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ChannelSettingsGroup> {
            return gson.getAdapter(ChannelSettingsGroup::class.java)
        }
    }
}
