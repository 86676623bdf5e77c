/*
 * Builds the common preview from a User, a Child or a ChannelRecipient. Each constructor resolves
 * a display name, an optional profile medium and a UserDescriptor. All three stay fixed after
 * construction, and the child descriptor is derived from the same id.
 */
package com.renlabex.common.android.data.service.user

import channel.data.ChannelRecipient

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.model.entity.UserDescriptor

import java.util.UUID

class ConcreteUserPreview : UserPreview, ChildPreview {

    override val displayName: String

    override val profileMedium: MediumPreview?

    private val userDescriptor: UserDescriptor

    constructor(user: User) {
        // A missing display name becomes the literal text "(null)".
        displayName = user.displayName() ?: "(null)"

        // A stored profile medium wins. Otherwise an image URL is wrapped in a new Media whose
        // original and feature URLs are both that URL. Its id is a random UUID, so two previews of
        // the same user get different medium ids.
        profileMedium = when {
            user.profileMedium() != null -> user.profileMedium()?.concreteMediumPreview
            user.imageUrl() != null -> Media.builder()
                    .setId(UUID.randomUUID().toString())
                    .setOriginalUrl(user.imageUrl())
                    .setFeatureUrl(user.imageUrl())
                    .build()
                    .concreteMediumPreview
            else -> null
        }

        userDescriptor = UserDescriptor.create(user.id())
    }

    constructor(child: Child) {
        // Prefers the child's first name, then its display name, then the text "(null)".
        displayName = child.firstName() ?: child.displayName() ?: "(null)"

        profileMedium = when {
            child.profileMedium() != null -> child.profileMedium()?.concreteMediumPreview
            child.imageUrl() != null -> Media.builder()
                    .setId(UUID.randomUUID().toString())
                    .setOriginalUrl(child.imageUrl())
                    .setFeatureUrl(child.imageUrl())
                    .build()
                    .concreteMediumPreview
            else -> null
        }

        // Throws if the child has no id.
        userDescriptor = UserDescriptor.create(child.id()!!)
    }

    /**
     * Recipient fields are taken as given, with no fallback name and no image URL path.
     */
    constructor(recipient: ChannelRecipient) {
        displayName = recipient.display_name
        profileMedium = recipient.profile_medium?.concreteMediumPreview
        userDescriptor = UserDescriptor.create(recipient.id)
    }

    override fun userDescriptor(): UserDescriptor = userDescriptor

    /**
     * A new ChildDescriptor is built on each read; as a data class it compares equal to earlier
     * ones built from the same id.
     */
    override val childDescriptor: ChildDescriptor
        get() = ChildDescriptor(userDescriptor.id())
}
