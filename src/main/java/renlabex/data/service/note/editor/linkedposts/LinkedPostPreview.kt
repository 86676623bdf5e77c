/*
 * Defines the read-only preview contract for a linked post, plus two extension properties that map
 * a LinkedPost's kind to typed descriptors, one for previews and one for the content linker.
 */
package renlabex.data.service.note.editor.linkedposts

import java.util.Date

import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.LinkedPostType
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.user.UserPreview

interface LinkedPostPreview : LinkedPostDescriptorConvertible {
    val displayTitle: String?
    val displaySubtitle: String?
    val user: UserPreview?
    val type: LinkedPostPreviewType
    val date: Date
}

/**
 * Returns null when a Story or Note post lacks its story or note id, leaving the fallback, such as
 * Unknown, to the caller.
 */
val LinkedPost.linkedPostPreviewType: LinkedPostPreviewType?
    get() = when (type) {
        LinkedPostType.Story -> {
            story?.storyId?.let { LinkedPostPreviewType.Story(StoryDescriptor(it)) }
        }

        LinkedPostType.Note -> {
            note?.noteId?.let { LinkedPostPreviewType.Note(NoteDescriptor(it)) }
        }

        is LinkedPostType.Unknown -> LinkedPostPreviewType.Unknown
    }

/**
 * Unlike the preview mapping, an Unknown post keeps its raw type value here; a Story or Note post
 * without an id still yields null.
 */
val LinkedPost.contentLinkerItemType: ContentLinkerItemType?
    get() = when (type) {
        LinkedPostType.Story -> {
            story?.storyId?.let { ContentLinkerItemType.Story(StoryDescriptor(it)) }
        }

        LinkedPostType.Note -> {
            note?.noteId?.let { ContentLinkerItemType.Note(NoteDescriptor(it)) }
        }

        is LinkedPostType.Unknown -> ContentLinkerItemType.Unknown(
            (type as LinkedPostType.Unknown).value
        )
    }
