/*
 * Builds one preview type, usable as both UserPreview and ChildPreview, from a User, a Child or a
 * ChannelRecipient. Each constructor sets the same three fields. For User and Child, the profile
 * medium comes from the source's own media first, then from a bare image URL, and otherwise is
 * null.
 */
package renlabex.data.service.user

import channel.data.ChannelRecipient
import java.util.UUID
import renlabex.data.UserDescriptor
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview

class ConcreteUserPreview : UserPreview, ChildPreview {
    private val userDescriptor: UserDescriptor
    override val displayName: String
    override val profileMedium: MediumPreview?

    constructor(user: User) {
        // A missing name becomes the literal text "(null)".
        displayName = user.displayName ?: "(null)"
        profileMedium = if (user.profileMedium != null) {
            user.profileMedium?.concreteMediumPreview
        } else if (user.imageUrl != null) {
            // A bare image URL is wrapped in a media entry with a generated id
            Media.builder().setId(UUID.randomUUID().toString()).setOriginalUrl(user.imageUrl).setFeatureUrl(user.imageUrl).build().concreteMediumPreview
        } else {
            null
        }
        userDescriptor = UserDescriptor.create(user.id)
    }

    constructor(child: Child) {
        // First name wins: first name null and display name "Sam" gives "Sam".
        displayName = child.firstName ?: child.displayName ?: "(null)"
        profileMedium = if (child.profileMedium != null) {
            child.profileMedium?.concreteMediumPreview
        } else if (child.imageUrl != null) {
            // Each call makes a new random id, so repeated previews of one URL get different media
            // ids.
            Media.builder().setId(UUID.randomUUID().toString()).setOriginalUrl(child.imageUrl).setFeatureUrl(child.imageUrl).build().concreteMediumPreview
        } else {
            null
        }
        // The non-null assertion throws if the child has no id.
        userDescriptor = UserDescriptor.create(child.id!!)
    }

    constructor(recipient: ChannelRecipient) {
        displayName = recipient.display_name
        profileMedium = recipient.profile_medium?.concreteMediumPreview
        userDescriptor = UserDescriptor.create(recipient.id)
    }

    override fun userDescriptor(): UserDescriptor = userDescriptor

    /**
     * Each read builds a new ChildDescriptor from the user descriptor's id.
     */
    override val childDescriptor: ChildDescriptor
        get() = ChildDescriptor(userDescriptor.id)
}
