/*
 * Describes what a linked-post row shows: title, subtitle, optional author, a date and the kind of
 * post it points to.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import com.renlabex.common.android.data.service.user.UserPreview
import java.util.Date

interface LinkedPostPreview : LinkedPostDescriptorConvertible {
    val type: LinkedPostPreviewType
    val displayTitle: String
    val displaySubtitle: String
    val user: UserPreview?
    val date: Date
}
