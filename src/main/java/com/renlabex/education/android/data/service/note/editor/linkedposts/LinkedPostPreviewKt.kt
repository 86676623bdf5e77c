/*
 * Maps a LinkedPost to the two type models used downstream. Both mappings branch on the post type
 * and read the id from the matching story or note payload. If that payload or its id is null, the
 * result is null, not Unknown. They differ only for unknown post types: the linker type keeps the
 * raw value, while the preview type discards it.
 */
@file:JvmName("LinkedPostPreviewKt")

package com.renlabex.education.android.data.service.note.editor.linkedposts

import com.renlabex.common.android.data.api.entity.LinkedPost
import com.renlabex.common.android.data.api.entity.LinkedPostType
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType

val LinkedPost.linkedPostPreviewType: LinkedPostPreviewType?
    get() {
        return when (this.type) {
            LinkedPostType.Story -> this.story?.storyId?.let {
                LinkedPostPreviewType.Story(StoryDescriptor(it))
            }
            LinkedPostType.Note -> this.note?.noteId?.let {
                LinkedPostPreviewType.Note(NoteDescriptor(it))
            }
            is LinkedPostType.Unknown -> LinkedPostPreviewType.Unknown
        }
    }

val LinkedPost.contentLinkerItemType: ContentLinkerItemType?
    get() {
        // Binding the subject lets the Unknown branch read its value through the smart cast.
        return when (val linkedPostType = this.type) {
            LinkedPostType.Story -> this.story?.storyId?.let {
                ContentLinkerItemType.Story(StoryDescriptor(it))
            }
            LinkedPostType.Note -> this.note?.noteId?.let {
                ContentLinkerItemType.Note(NoteDescriptor(it))
            }
            is LinkedPostType.Unknown -> ContentLinkerItemType.Unknown(linkedPostType.value)
        }
    }
