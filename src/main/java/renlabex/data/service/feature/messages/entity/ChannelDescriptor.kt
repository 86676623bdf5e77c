package renlabex.data.service.feature.messages.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

/**
 * A service-level descriptor of a channel. This is analogous to a [ChannelPreview], but provides a
 * threadsafe description of a channel. **Do not** fetch affected content; if you only need access
 * to a descriptor of a channel.
 */
@Parcelize
data class ChannelDescriptor(val id: String) : Parcelable, Diffable {
    /**
     * The id alone identifies a channel for diffing, so two descriptors with the same id count as
     * the same item.
     */
    override val diffId: Any get() = id
}
