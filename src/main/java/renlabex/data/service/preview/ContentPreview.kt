/*
 * Read-only shape shared by previewable content: optional counts, text fields, date and author,
 * plus media and category lists that are non-null but may be empty.
 */
package renlabex.data.service.preview

import java.util.Date

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.user.UserPreview

interface ContentPreview {
    val childrenCount: Long?
    val commentsCount: Long?
    val likesCount: Long?

    val title: String?
    val subtitle: String?
    val message: String?

    val date: Date?

    val user: UserPreview?
    val media: List<MediumPreview>
    val categories: List<CategoryPreview>
}
