/*
 * Adapts a contributor row to UserPreview, creating the descriptor once from the row id and
 * copying the display name.
 */
package renlabex.data.service.user

import renlabex.data.UserDescriptor
import renlabex.data.service.media.MediumPreview

class ConcreteContributorUserPreview(concreteEducatorContributorPreviewRow: ConcreteContributorPreviewRow) :
    UserPreview {
    private val _userDescriptor: UserDescriptor = UserDescriptor.create(concreteEducatorContributorPreviewRow.id)
    override val displayName: String = concreteEducatorContributorPreviewRow.displayName
    /**
     * Contributor rows carry no media, so this preview never has a picture.
     */
    override val profileMedium: MediumPreview? = null

    override fun userDescriptor(): UserDescriptor = _userDescriptor
}
