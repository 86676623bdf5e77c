/*
 * Read-only summary of one content item: its title, optional text, author and date, its categories
 * and media lists, and nullable child, like and comment counts.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import java.util.Date

interface ContentPreview {

    val title: String

    val subtitle: String?

    val message: String?

    val user: UserPreview?

    val date: Date?

    val categories: List<CategoryPreview>

    val childrenCount: Long?

    val media: List<MediumPreview>

    val likesCount: Long?

    val commentsCount: Long?

}
