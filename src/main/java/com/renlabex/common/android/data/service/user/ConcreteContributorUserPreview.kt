/*
 * Turns a contributor row into a UserPreview that never has a profile medium. The display name is
 * copied and the descriptor is built from the row id, both at construction.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.model.entity.UserDescriptor

class ConcreteContributorUserPreview(
        concreteEducatorContributorPreviewRow: ConcreteContributorPreviewRow
): UserPreview {

    override val displayName: String = concreteEducatorContributorPreviewRow.displayName

    override val profileMedium: MediumPreview? = null

    /**
     * Created once, so every call returns the same descriptor instance.
     */
    private val _userDescriptor = UserDescriptor.create(concreteEducatorContributorPreviewRow.id)
    override fun userDescriptor() = _userDescriptor
}
