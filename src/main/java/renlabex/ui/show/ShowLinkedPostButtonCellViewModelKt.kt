/*
 * Builds the author line for a linked post preview. With a known user, it formats the display name
 * and a lowercased relative time into a story or note string, and it shows only the name for
 * unknown types. When the user is null, it falls back to a fixed empty-author string.
 */
@file:JvmName("ShowLinkedPostButtonCellViewModelKt")

package renlabex.ui.show

import android.content.Context
import java.util.Date
import renlabex.R
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreviewType
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.timeAgoSinceNow

internal fun Context.linkedPostAuthorLabel(
    userPreview: UserPreview?,
    date: Date,
    type: LinkedPostPreviewType
) =
    if (userPreview != null) {
        // The when is the function's value, so every type case must yield a string, and the
        // Unknown case ignores the date.
        when (type) {
            is LinkedPostPreviewType.Story ->
                getString(
                    R.string.content_linked_post_story_author_label,
                    userPreview.displayName,
                    date.timeAgoSinceNow.lowercase()
                )
            is LinkedPostPreviewType.Note ->
                getString(
                    R.string.content_linked_post_note_author_label,
                    userPreview.displayName,
                    date.timeAgoSinceNow.lowercase()
                )
            is LinkedPostPreviewType.Unknown -> {
                userPreview.displayName
            }
        }
    } else {
        getString(R.string.content_linked_post_empty_author_label)
    }
