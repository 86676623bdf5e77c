/*
 * Builds an immutable preview of a LorbeTra record that serves as both a ContentPreview and a
 * LorbeTraDescriptorConvertible. The secondary constructor maps a LorbeTra row and a
 * UserPreviewRow onto the primary fields.
 */
package com.renlabex.education.android.data.service.feature.lorbetra

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.ConcreteApiCategoryPreview
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import lorbeTra.data.LorbeTra
import java.util.Date

/**
 * Data-class equality and copy cover all eleven properties. message and likesCount default to
 * null, and the row constructor never sets them.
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
    override val date: Date
) : ContentPreview, LorbeTraDescriptorConvertible {
    /**
     * media holds at most one element: the snapshot medium's concrete preview when both
     * snapshot_medium and its conversion are non-null, otherwise an empty list. Null
     * planning_categories also gives an empty list. date takes the row's updated_at.
     */
    constructor(lorbeTraRow: LorbeTra, user: UserPreviewRow) :
            this(
                lorbeTraDescriptor = LorbeTraDescriptor(lorbeTraRow.id),
                title = lorbeTraRow.title,
                subtitle = lorbeTraRow.display_subtitle,
                user = user.getConcreteUserPreview(),
                media = lorbeTraRow.snapshot_medium?.getConcreteMediumPreview()?.let { listOf(it) } ?: emptyList(),
                commentsCount = lorbeTraRow.comments_count,
                childrenCount = lorbeTraRow.child_count,
                categories = lorbeTraRow.planning_categories?.map { ConcreteApiCategoryPreview(it) }
                    ?: emptyList(),
                date = lorbeTraRow.updated_at
            )
}
