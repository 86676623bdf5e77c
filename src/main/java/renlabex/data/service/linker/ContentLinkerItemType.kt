/*
 * A parcelable sealed type for an item a content linker can hold: a note, a story or a bare string
 * value. Each case can cross process or Bundle boundaries through Parcelize, and diff lists
 * compare them through diffId.
 */
package renlabex.data.service.linker

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.getDiffable

@Parcelize
sealed class ContentLinkerItemType : Diffable, Parcelable {
    @Parcelize
    data class Note(val noteDescriptor: NoteDescriptor) :
        ContentLinkerItemType()

    @Parcelize
    data class Story(val storyDescriptor: StoryDescriptor) :
        ContentLinkerItemType()

    @Parcelize
    data class Unknown(val value: String) : ContentLinkerItemType()

    /**
     * The identity comes from the wrapped descriptor, so two items are the same diff row when
     * their descriptors share a diffId. Unknown borrows the diffId of its string's getDiffable
     * wrapper.
     */
    override val diffId: Any?
        get() = when (this) {
            is Note -> noteDescriptor.diffId
            is Story -> storyDescriptor.diffId
            is Unknown -> value.getDiffable().diffId
        }
}
