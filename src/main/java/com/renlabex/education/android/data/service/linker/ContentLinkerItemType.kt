/*
 * Models a linkable item as a story, a note or an unknown raw string. The class is Parcelable so
 * it can travel between Android components, and it exposes a diff identity used when comparing
 * lists.
 */
package com.renlabex.education.android.data.service.linker

import android.os.Parcel
import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.common.android.utility.diff.getDiffable
import kotlinx.parcelize.Parcelize

sealed class ContentLinkerItemType : Diffable, Parcelable {

    @Parcelize
    data class Story(val storyDescriptor: StoryDescriptor) : ContentLinkerItemType()

    @Parcelize
    data class Note(val noteDescriptor: NoteDescriptor) : ContentLinkerItemType()

    @Parcelize
    data class Unknown(val value: String) : ContentLinkerItemType()

    /**
     * Story and Note reuse their descriptor's diff id, while Unknown takes its id from getDiffable
     * over the raw string.
     */
    override val diffId: Any
        get() = when (this) {
            is Unknown -> getDiffable(this.value).diffId
            is Note -> this.noteDescriptor.diffId
            is Story -> this.storyDescriptor.diffId
        }
}
