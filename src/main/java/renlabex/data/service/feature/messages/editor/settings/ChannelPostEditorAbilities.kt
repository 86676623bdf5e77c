package renlabex.data.service.feature.messages.editor.settings

import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.service.Abilities
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor

/**
 * Business rules and user permissions for what functionality is available in the
 * [ChannelPostsEditorActivity].
 *
 *
 *
 * **Important:** This class should always be the single source of truth for what a user
 * can and cannot do.
 */
class ChannelPostEditorAbilities(
        private val channelPermissions: ChannelPermissions,
        private val channelPostPermissions: ChannelPostPermissions,
        private val belnoTroPostDescriptor: BelnoTroPostDescriptor)
    : Abilities<ChannelPostEditorAbilities.Ability> {

    /**
     * Keys for discretely adding more functionality without embedding implementation information
     * into methods/parameters of [can].
     */
    enum class Ability {

        /**
         * If true, the user can actually set a channel post as an announcement.
         */
        CreateAnnouncement,

        /**
         * If the user can set a post as send notifications.
         */
        ResendNotifications,

        /**
         * If true, the user can change the select channel of the post after creation. This can only
         * be done before the post is actually saved.
         */
        ChangeChannel,
    }

    /**
     * Each ability is answered from a single source: the channel's permissions, the post's
     * permissions, or whether the post has been saved yet. A missing (null) permission from the
     * server is treated as not granted.
     */
    override fun can(ability: Ability): Boolean = when (ability) {
        Ability.CreateAnnouncement -> channelPermissions.createAnnouncement ?: false
        Ability.ResendNotifications -> channelPostPermissions.resendNotifications ?: false
        // A null post id means the post has not been saved yet, so the channel can still change.
        // Once the server assigns an id this stays false.
        Ability.ChangeChannel -> belnoTroPostDescriptor.postId == null
    }
}
