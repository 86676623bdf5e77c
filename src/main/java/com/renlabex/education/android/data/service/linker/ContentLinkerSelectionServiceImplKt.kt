/*
 * Converts a content preview plus its selected item type into the LinkedPost API entity. It fills
 * the story or note slot that matches the type and falls back to a string-resource title. The
 * selection service calls it for each newly selected item that carries a preview.
 */
@file:JvmName("ContentLinkerSelectionServiceImplKt")

package com.renlabex.education.android.data.service.linker

import android.content.Context
import com.renlabex.common.android.data.api.entity.LinkedNote
import com.renlabex.common.android.data.api.entity.LinkedPost
import com.renlabex.common.android.data.api.entity.LinkedPostType
import com.renlabex.common.android.data.api.entity.LinkedStory
import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.ContentPreview

internal fun ContentPreview.linkedPost(type: ContentLinkerItemType, context: Context): LinkedPost {
    val id: String
    val story: LinkedStory?
    val note: LinkedNote?
    val linkedObjectType: LinkedPostType
    val displayTitle: String
    // Exactly one of story or note ends up non-null; Unknown throws IllegalArgumentException, so
    // callers may pass only Story or Note.
    when (type) {
        is ContentLinkerItemType.Story -> {
            id = type.storyDescriptor.id
            story = LinkedStory(id, date)
            note = null
            linkedObjectType = LinkedPostType.Story
            // Null or empty titles fall back to the default story title resource.
            displayTitle = title
                .takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.data_linked_story_default_display_title)
        }
        is ContentLinkerItemType.Note -> {
            id = type.noteDescriptor.id
            story = null
            note = LinkedNote(id, date)
            linkedObjectType = LinkedPostType.Note
            // Notes take their title from the first category's name, falling back when there are
            // no categories or the name is empty.
            displayTitle = categories
                .firstOrNull()?.name?.takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.data_linked_note_default_display_title)
        }
        is ContentLinkerItemType.Unknown -> throw IllegalArgumentException("Unable to create linked post from unknown type, this should be unreachable")
    }
    // The author is reduced to an id and a display name, and a missing user preview gives a null
    // linked user.
    val linkedUser = user
        ?.let { userPreview ->
            User.builder()
                .setId(userPreview.userDescriptor().id())
                .setDisplayName(userPreview.displayName)
                .build()
        }
    return LinkedPost(
        id,
        displayTitle,
        message,
        linkedUser,
        linkedObjectType,
        note,
        story
    )
}
