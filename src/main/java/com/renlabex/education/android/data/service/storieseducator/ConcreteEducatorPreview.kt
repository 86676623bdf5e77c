/*
 * Builds an educator's display data from either a deserialized row or a centre teacher record,
 * converting any profile media into a medium preview. The user descriptor is derived from the
 * stored id on each call.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.data.api.entity.CentreTeacher
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.UserDescriptor

/**
 * Class representing the displayed data of an educator before assembly for [StoriesEducatorPreview].
 */
open class ConcreteEducatorPreview private constructor(
    val id: String,
    override val displayName: String,
    override val profileMedium: MediumPreview?
) : UserPreview {

    /**
     * A null profile medium in the row stays null; it does not produce an empty preview.
     */
    constructor(concreteEducatorPreviewRow: ConcreteEducatorPreviewRow) : this(
        concreteEducatorPreviewRow.id,
        concreteEducatorPreviewRow.displayName,
        concreteEducatorPreviewRow.profileMedium?.concreteMediumPreview
    )

    constructor(centreTeacher: CentreTeacher) : this(
        centreTeacher.id,
        centreTeacher.displayName,
        centreTeacher.profileMedium?.concreteMediumPreview
    )

    /**
     * A new descriptor is created from the id each time, so nothing beyond the id is cached.
     */
    override fun userDescriptor(): UserDescriptor = UserDescriptor.create(id)
}
