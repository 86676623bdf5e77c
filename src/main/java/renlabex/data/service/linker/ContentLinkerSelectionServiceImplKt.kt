/*
 * Builds the LinkedPost for one newly linked preview. The item type picks the branch: the story
 * and note branches take the descriptor id, fill in the matching LinkedStory or LinkedNote with
 * the preview's date, and choose a title with a localized fallback. An Unknown type throws.
 */
package renlabex.data.service.linker

import android.content.Context
import renlabex.R
import renlabex.data.api.entity.LinkedNote
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.LinkedPostType
import renlabex.data.api.entity.LinkedStory
import renlabex.data.api.model.entity.User
import renlabex.data.service.preview.ContentPreview

internal fun linkedPost(contentPreview: ContentPreview, linkerItemType: ContentLinkerItemType, context: Context) : LinkedPost {
    val descriptorId: String
    val linkedStory: LinkedStory?
    val linkedNote: LinkedNote?
    val linkedPostType: LinkedPostType
    val title: String

    when (linkerItemType) {
        is ContentLinkerItemType.Story -> {
            descriptorId = linkerItemType.storyDescriptor.id
            // The preview must carry a date, or `!!` throws a NullPointerException. The note
            // branch has the same requirement.
            linkedStory = LinkedStory(descriptorId, contentPreview.date!!)
            linkedNote = null
            linkedPostType = LinkedPostType.Story
            // A null or empty preview title falls back to the default story title.
            title = if (contentPreview.title.isNullOrEmpty())
                context.getString(R.string.data_linked_story_default_display_title)
            else
                contentPreview.title as String
        }
        is ContentLinkerItemType.Note -> {
            descriptorId = linkerItemType.noteDescriptor.id
            linkedStory = null
            linkedNote = LinkedNote(descriptorId, contentPreview.date!!)
            linkedPostType = LinkedPostType.Note
            // The first category's name is used. The default note title is used when there are no
            // categories, or when the first name is null or empty. For example, an empty category
            // list gives the default.
            title = contentPreview.categories.firstOrNull()?.name?.ifEmpty { context.getString(R.string.data_linked_note_default_display_title) } ?: context.getString(R.string.data_linked_note_default_display_title)
        }
        is ContentLinkerItemType.Unknown -> {
            throw IllegalArgumentException("Unable to create linked post from unknown type, this should be unreachable")
        }
    }

    // Exactly one of linkedNote or linkedStory is non-null. A user is attached only when the
    // preview has one, reduced to id and display name.
    return LinkedPost(
        descriptorId,
        title,
        contentPreview.message,
        contentPreview.user?.let { User.builder().setId(it.userDescriptor().id).setDisplayName(it.displayName).build() },
        linkedPostType,
        linkedNote,
        linkedStory
    )
}
