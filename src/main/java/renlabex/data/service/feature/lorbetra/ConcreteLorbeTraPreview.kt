/*
 * Turns a LorbeTra row plus its author's UserPreviewRow into an immutable content preview that
 * also carries the row's descriptor. The secondary constructor does this mapping and leaves
 * message and likesCount at their null defaults.
 */
package renlabex.data.service.feature.lorbetra

import java.util.Date

import lorbeTra.data.LorbeTra

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.ConcreteApiCategoryPreview
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptorConvertible
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview

/**
 * Previews can also be built directly here: message and likesCount default to null, while media
 * and categories must be non-null lists.
 */
data class ConcreteLorbeTraPreview(
    override val lorbeTraDescriptor: LorbeTraDescriptor,
    override val title: String?,
    override val subtitle: String?,
    override val message: String? = null,
    override val user: UserPreview?,
    override val media: List<MediumPreview>,
    override val commentsCount: Long?,
    override val likesCount: Long? = null,
    override val childrenCount: Long?,
    override val categories: List<CategoryPreview>,
    override val date: Date,
) : ContentPreview, LorbeTraDescriptorConvertible {

    /**
     * The descriptor wraps only the row id. Media gets one element when snapshot_medium is present
     * and none otherwise. A null planning_categories yields an empty list, and date is taken from
     * updated_at.
     */
    constructor(
        lorbeTraRow: LorbeTra,
        user: UserPreviewRow,
    ): this(
        lorbeTraDescriptor = LorbeTraDescriptor(lorbeTraRow.id),
        title = lorbeTraRow.title,
        subtitle = lorbeTraRow.display_subtitle,
        user = user.concreteUserPreview,
        media = lorbeTraRow.snapshot_medium
            ?.concreteMediumPreview
            ?.let { listOf(it) }
            .orEmpty(),
        commentsCount = lorbeTraRow.comments_count,
        childrenCount = lorbeTraRow.child_count,
        categories = lorbeTraRow.planning_categories
            ?.map { ConcreteApiCategoryPreview(it) }
            .orEmpty(),
        date = lorbeTraRow.updated_at
    )
}
