/*
 * Wraps a story template id as a parcelable, diffable value whose diff identity is the id and
 * which converts to itself.
 */
package renlabex.data.service.story.editor.entity.templates

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class StoryTemplateDescriptor(val id: String) : Parcelable, Diffable, StoryTemplateDescriptorConvertible {
    /**
     * Both derived properties come from id, so only id is written to the parcel.
     */
    @IgnoredOnParcel
    override val storyTemplateDescriptor: StoryTemplateDescriptor
        get() = this

    @IgnoredOnParcel
    override val diffId: Any = id
}
