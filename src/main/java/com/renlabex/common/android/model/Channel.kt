/*
 * Immutable channel model whose methods never change the receiver but return a copy with an edited
 * items list, or with new settings groups. Items are kept newest first: prependingPage puts a page
 * ahead of the current items and reads the page's first element as the newest. appendingPage adds
 * older items at the end. updatingItem and deletingItem find an item by id. Only prependingPage
 * changes the updatedAt and displaySubtitle values derived from the items.
 */
package com.renlabex.common.android.model

import android.text.TextUtils
import com.renlabex.common.android.model.entity.ChannelProvider
import com.renlabex.common.android.model.entity.ChannelSettingsGroup
import com.renlabex.common.android.utility.CollectionUtils
import java.util.Date
import timber.log.Timber

data class Channel(
        val id: String?,
        val usersCount: Int,
        val displayTitle: String?,
        val displayName: String?,
        val displaySubtitle: String?,
        val imageUrl: String?,
        val unreadCount: Int,
        val items: List<ChannelItem>?,
        val itemsCount: Int,
        val createdAt: Date?,
        val updatedAt: Date?,
        val type: String?,
        val settingsGroups: List<ChannelSettingsGroup>?,
        val permissions: Channel.Permissions?,
        val provider: ChannelProvider?
) : Model() {

    companion object {
        const val TYPE_COMMUNITY = "community"
        const val TYPE_CONVERSATION = "conversation"
        const val TYPE_PROVIDER = "provider"
    }

    data class Permissions(
            val addMember: Boolean,
            val createPost: Boolean,
            val showMembers: Boolean
    ) : Model()

    /**
     * Builds the list as page followed by the current items. A null items list counts as empty.
     * For example, items [b, c] and page [a] give [a, b, c].
     */
    fun prependingPage(page: List<ChannelItem>): Channel {
        val newItems = ArrayList<ChannelItem>(CollectionUtils.size(items) + page.size)
        newItems.addAll(page)
        if (items != null) {
            newItems.addAll(items)
        }

        var displaySubtitle: String? = displaySubtitle

        var updatedAt = this.updatedAt

        /**
         * An empty page leaves updatedAt and displaySubtitle as they were.
         */
        if (!page.isEmpty()) {
            val newestItem = page[0]

            // updatedAt follows the newest item for every item type, and becomes null if that
            // item's updatedAt is null.
            updatedAt = newestItem.updatedAt

            if (newestItem.type == ChannelItem.TYPE_POST) {
                val newestPost = newestItem.post

                // The subtitle changes only when the post's message is non-null and non-empty, so
                // a blank post keeps the previous subtitle.
                if (!TextUtils.isEmpty(newestPost?.message)) {
                    displaySubtitle = newestPost?.message
                }
            } else {
                // Articles also reach this branch, so they log a warning and leave the subtitle
                // unchanged.
                Timber.w("Unknown channel item type " + newestItem.type)
            }
        }

        return copy(displaySubtitle = displaySubtitle, items = newItems, updatedAt = updatedAt)
    }

    /**
     * Adds the page after the current items. Unlike prependingPage, it leaves updatedAt and
     * displaySubtitle unchanged.
     */
    fun appendingPage(page: List<ChannelItem>): Channel {
        val newItems = ArrayList<ChannelItem>(CollectionUtils.size(items) + page.size)

        if (items != null) {
            newItems.addAll(items)
        }
        newItems.addAll(page)

        return copy(items = newItems)
    }

    fun updatingItem(item: ChannelItem): Channel {
        items ?: return this

        // Matching is by id only and stops at the first hit, so a null id matches the first item
        // whose id is null.
        val updateIndex = items.indexOfFirst { page -> page.id == item.id }

        // When items is null or no id matches, the same instance is returned, not a copy.
        if (updateIndex == -1) {
            return this
        }

        val newItems = items.toMutableList()

        newItems[updateIndex] = item

        return copy(items = newItems)
    }

    fun deletingItem(item: ChannelItem): Channel {
        items ?: return this

        // Only the first item with a matching id is removed, so any later duplicates stay in the
        // list.
        val deleteIndex = items.indexOfFirst { page -> page.id == item.id }

        if (deleteIndex == -1) {
            return this
        }

        val newItems = items.toMutableList()

        newItems.removeAt(deleteIndex)

        return copy(items = newItems)
    }

    /**
     * Replaces the whole list of settings groups instead of merging it with the old one.
     */
    fun updatingSettings(settingsGroups: List<ChannelSettingsGroup>): Channel {
        return copy(settingsGroups = settingsGroups)
    }
}
