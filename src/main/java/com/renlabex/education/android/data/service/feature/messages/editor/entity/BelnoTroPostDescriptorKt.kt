/*
 * Converts between channel item descriptors and editor post descriptors. An item whose id carries
 * the prefix encodes a draft id; row() looks the stored descriptor up by that draft id, or else by
 * the item's own id.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor

const val belnoTroPostPrefix = "editor_channel_post_"

/**
 * Returns null when no stored descriptor matches. For example, an item with id
 * "editor_channel_post_abc" is looked up by draft id "abc", and any other item by its own id.
 */
fun BelnoTroPostDescriptor.Companion.row(database: Database, item: ChannelItemDescriptor): BelnoTroPostDescriptor? {
    val descriptor = item.belnoTroPostDescriptor
    return if (descriptor != null) {
        database.belnoTroPostQueries.findDescriptorById(descriptor.id)
            .executeAsOneOrNull()?.let { BelnoTroPostDescriptor(it.id, it.channel_id, it.item_id, it.post_id) }
    } else {
        database.belnoTroPostQueries.findDescriptorByItemId(item.id)
            .executeAsOneOrNull()?.let { BelnoTroPostDescriptor(it.id, it.channel_id, it.item_id, it.post_id) }
    }
}

val BelnoTroPostDescriptor.itemDescriptor: ChannelItemDescriptor get() =
    if (itemId != null && channelId != null) {
        ChannelItemDescriptor(itemId, channelId)
    } else if (id.startsWith(belnoTroPostPrefix)) {
        throw IllegalArgumentException("Editor channel post descriptor with malformed data: $this")
    } else {
        // Draft id "abc" with no item becomes item "editor_channel_post_abc", in channel
        // "transient" if none is known.
        ChannelItemDescriptor(belnoTroPostPrefix + id, channelId ?: "transient")
    }

val ChannelItemDescriptor.isEditorDescriptorCompat get() = id.startsWith(belnoTroPostPrefix)

val ChannelItemDescriptor.belnoTroPostDescriptor get() =
    if (isEditorDescriptorCompat) {
        // Inverts the line-26 form: the item id loses the prefix and becomes the draft id, and the
        // item and post ids stay null.
        BelnoTroPostDescriptor(id.removePrefix(belnoTroPostPrefix), channelId = channelId, itemId = null, postId = null)
    } else {
        null
    }
