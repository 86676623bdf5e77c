/*
 * Holds the list-level summary of a moment as an immutable ContentPreview that can also yield its
 * MomentDescriptor. It is built either field by field or from a stored Moment row and its author's
 * UserPreviewRow. In the second case the row's id, subtitle, content, media and counters are
 * copied across.
 */
package renlabex.data.service.feature.moment

import java.util.Date
import moment.data.Moment
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.model.entity.Media
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptorConvertible
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.data.service.story.entity.concreteUserPreview
import renlabex.data.service.user.UserPreview

internal data class ConcreteMomentPreview(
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
     * The row gives no title, so title is null, and childrenCount and categories keep their
     * defaults; date must be named because it follows those defaulted parameters.
     */
    constructor(
        momentRow: Moment,
        user: UserPreviewRow
    ) : this(
        MomentDescriptor(momentRow.id),
        null,
        momentRow.display_subtitle,
        momentRow.content,
        user.concreteUserPreview,
        momentRow.mediaPreviews(),
        momentRow.comments_count,
        momentRow.likes_count,
        date = momentRow.date
    )

    /**
     * For example, an empty media list with one preview medium yields that one preview, and with
     * both missing the result is empty.
     */
    companion object {

        // Prefers the full media list and falls back to the preview media when it is missing or empty.
        private fun Moment.mediaPreviews(): List<MediumPreview> =

            (media?.takeIf(List<Media>::isNotEmpty)
                ?: preview_media
                ?: emptyList())
                .map { it.concreteMediumPreview }
    }
}
