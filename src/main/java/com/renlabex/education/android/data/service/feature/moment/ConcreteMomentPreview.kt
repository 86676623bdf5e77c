/*
 * Holds the preview data shown for a moment and can be built straight from a stored moment row
 * plus its author row. The secondary constructor maps row columns onto preview fields, leaves
 * title and childrenCount null with no categories, and converts the user row and each media entry
 * into their preview forms.
 */
package com.renlabex.education.android.data.service.feature.moment

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.story.entity.getConcreteUserPreview
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import java.util.Date

import moment.data.Moment

data class ConcreteMomentPreview(
    override val momentDescriptor: MomentDescriptor,
    override val title: String?,
    override val subtitle: String?,
    override val message: String?,
    override val user: UserPreview?,
    override val media: List<MediumPreview>,
    override val commentsCount: Long?,
    override val likesCount: Long?,
    override val childrenCount: Long? = null,
    override val categories: List<CategoryPreview> = emptyList(),
    override val date: Date
) : ContentPreview, MomentDescriptorConvertible {
    /**
     * Media takes the row's media list when it is non-null and non-empty, otherwise preview_media,
     * otherwise an empty list; for example, an empty media list with two preview items yields two
     * medium previews.
     */
    constructor(momentRow: Moment, user: UserPreviewRow) : this(
        momentDescriptor = MomentDescriptor(momentRow.id),
        title = null,
        subtitle = momentRow.display_subtitle,
        message = momentRow.content,
        user = user.getConcreteUserPreview(),
        media = (momentRow.media?.takeIf { it.isNotEmpty() } ?: momentRow.preview_media ?: listOf())
            .map { it.getConcreteMediumPreview() },
        commentsCount = momentRow.comments_count,
        likesCount = momentRow.likes_count,
        childrenCount = null,
        categories = listOf(),
        date = momentRow.date
    )
}
