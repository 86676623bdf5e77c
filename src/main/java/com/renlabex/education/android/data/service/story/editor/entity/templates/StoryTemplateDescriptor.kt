/*
 * Wraps a template id as a parcelable value that diffs by that id and acts as its own convertible.
 */
package com.renlabex.education.android.data.service.story.editor.entity.templates

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoryTemplateDescriptor(
    val id: String
) : Parcelable, Diffable, StoryTemplateDescriptorConvertible {

    override val diffId: Any get() = id

    /**
     * Returns itself, so a bare descriptor works wherever a convertible is accepted.
     */
    override val storyTemplateDescriptor: StoryTemplateDescriptor get() = this
}
