/*
 * Decides what the channel post editor may do by combining three sources: channel permissions for
 * announcements, post permissions for resending notifications, and the post descriptor for
 * changing the channel. A missing permission flag counts as denied.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.settings

import com.renlabex.common.android.data.api.entity.ChannelPermissions
import com.renlabex.common.android.data.api.entity.ChannelPostPermissions
import com.renlabex.common.android.model.Abilities
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor

class ChannelPostEditorAbilities(
    private val channelPermissions: ChannelPermissions,
    private val channelPostPermissions: ChannelPostPermissions,
    private val belnoTroPostDescriptor: BelnoTroPostDescriptor,
) : Abilities<ChannelPostEditorAbilities.Ability> {

    /**
     * Every ability reads exactly one source, so adding an enum constant forces a new branch in
     * this exhaustive when.
     */
    override fun can(ability: Ability) =
        when (ability) {
            // A null flag gives false, so a channel whose permissions omit this flag cannot create
            // announcements.
            Ability.CreateAnnouncement -> channelPermissions.createAnnouncement ?: false
            Ability.ResendNotifications -> channelPostPermissions.resendNotifications ?: false
            // The channel can only be changed while the post has not been created yet
            Ability.ChangeChannel -> belnoTroPostDescriptor.postId == null
        }

    enum class Ability {
        CreateAnnouncement,
        ResendNotifications,
        ChangeChannel,
    }
}
