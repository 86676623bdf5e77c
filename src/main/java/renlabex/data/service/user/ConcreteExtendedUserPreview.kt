/*
 * Adds a User's email and first and last names to the preview from its concreteUserPreview, and
 * forwards display name, profile medium and descriptor to that stored preview.
 */
package renlabex.data.service.user

import renlabex.data.UserDescriptor
import renlabex.data.api.model.entity.User
import renlabex.data.service.media.MediumPreview

class ConcreteExtendedUserPreview(user: User) : ExtendedUserPreview {
    private val userPreview: UserPreview = user.concreteUserPreview
    override val email: String? = user.email
    override val firstName: String? = user.firstName
    override val lastName: String? = user.lastName
    /**
     * Each getter reads from the stored preview instead of copying the value into its own field.
     */
    override val displayName: String
        get() = userPreview.displayName
    override val profileMedium: MediumPreview?
        get() = userPreview.profileMedium

    override fun userDescriptor(): UserDescriptor = userPreview.userDescriptor()
}
