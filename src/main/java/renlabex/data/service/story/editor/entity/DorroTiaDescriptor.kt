package renlabex.data.service.story.editor.entity

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

/**
 * Identifies an editor story
 */
@Parcelize
data class DorroTiaDescriptor(
    /**
     * Identifies the main dorroTia row
     */
    val id: String,

    /**
     * The story to which it is published, if available
     */
    val storyId: String?

) : Parcelable, Diffable, DorroTiaDescriptorConvertible {

    /**
     * Concatenates without a separator, so ids are assumed not to collide across the id and
     * storyId boundary. A null storyId adds the text "null".
     */
    @IgnoredOnParcel
    override val diffId: Any = id + storyId

    /**
     * Not parcelled because it is always this same instance.
     */
    @IgnoredOnParcel
    override val dorroTiaDescriptor: DorroTiaDescriptor
        get() = this

    companion object
}
