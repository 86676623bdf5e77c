/*
 * Maps between editor channel post descriptors and channel item descriptors. A post without a
 * backing item is given a synthetic item id, the editor id behind a fixed prefix, and the reverse
 * getter strips that prefix to recover the descriptor. The companion lookup then uses either the
 * recovered editor id or the real item id to load the stored row.
 */
@file:JvmName("BelnoTroPostDescriptorKt")

package renlabex.data.service.feature.messages.editor.entity

import renlabex.Database
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor

/**
 * Used both to build and to recognise synthetic item ids, so changing it orphans every id built
 * with the old value.
 */
const val belnoTroPostPrefix = "editor_channel_post_"

/**
 * Returns null when no row matches; a prefixed item is looked up by editor id, any other item by
 * its own id.
 */
fun BelnoTroPostDescriptor.Companion.row(database: Database, item: ChannelItemDescriptor): BelnoTroPostDescriptor? {
    val futureDescriptor = item.belnoTroPostDescriptor

    return if (futureDescriptor != null) {
        val res = database.belnoTroPostQueries.findDescriptorById(id = futureDescriptor.id).executeAsOneOrNull()
        if (res != null) BelnoTroPostDescriptor(res.id, res.channel_id, res.item_id, res.post_id) else null
    } else {
        val res = database.belnoTroPostQueries.findDescriptorByItemId(item_id = item.id).executeAsOneOrNull()
        if (res != null) BelnoTroPostDescriptor(res.id, res.channel_id, res.item_id, res.post_id) else null
    }
}

/**
 * Example: id "x" with no item id and channel "c" gives item "editor_channel_post_x" in channel
 * "c".
 */
val BelnoTroPostDescriptor.itemDescriptor: ChannelItemDescriptor
    get() {
        return if (itemId != null && channelId != null) {
            ChannelItemDescriptor(itemId, channelId)
        } else {
            // An id already carrying the prefix would come out doubly prefixed and not round-trip,
            // so it is rejected.
            if (id.startsWith(belnoTroPostPrefix)) {
                throw IllegalArgumentException("Editor channel post descriptor with malformed data: $this")
            }
            // Posts without a backing item get a synthetic item id built from the editor id
            ChannelItemDescriptor(belnoTroPostPrefix + id, channelId ?: "transient")
        }
    }

fun ChannelItemDescriptor.isEditorDescriptorCompat(): Boolean = id.startsWith(belnoTroPostPrefix)

/**
 * Inverse of itemDescriptor: "editor_channel_post_x" in channel "c" gives id "x", channel "c", and
 * null item and post ids.
 */
val ChannelItemDescriptor.belnoTroPostDescriptor: BelnoTroPostDescriptor?
    get() {
        if (!isEditorDescriptorCompat()) {
            return null
        }
        return BelnoTroPostDescriptor(id.removePrefix(belnoTroPostPrefix), channelId, null, null)
    }
