package renlabex.data.service.feature.messages.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

/**
 * A service-level descriptor of a channel item (e.g a channel post). This is analogous to a
 * [ChannelItemPreview], but provides a
 * threadsafe description of a channel. **Do not** fetch affected content if you only need access to
 * a descriptor of a channel item.
 */
@Parcelize
data class ChannelItemDescriptor(
    val id: String,
    val channelId: String
) :
    Parcelable,
    Diffable,
    ChannelItemDescriptorConvertible,
    ChannelDescriptorConvertible {
    /**
     * The post id and channel id are joined as plain strings. For example, "12" + "3" and "1" +
     * "23" both give "123", so distinct items can share a diff id.
     */
    override val diffId: Any get() = id + channelId

    /**
     * A new descriptor is built on every read. Because it is a data class, copies with the same
     * channel id are equal.
     */
    override val channelDescriptor: ChannelDescriptor get() = ChannelDescriptor(channelId)

    /**
     * An item descriptor is already its own most precise description, so it returns itself.
     */
    override val channelItemDescriptor: ChannelItemDescriptor get() = this
}
