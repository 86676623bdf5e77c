/*
 * Identifies an editor group by a string id in a parcelable, diffable form, diffing by that id and
 * returning itself as groupDescriptor.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class StoriesEditorGroupElementDescriptor(
    val id: String
) : Parcelable, Diffable, StoriesEditorGroupElementDescriptorConvertible {
    /**
     * Only id is parceled, and diffId is recomputed from it on unparceling.
     */
    @IgnoredOnParcel
    override val diffId: Any = id

    @IgnoredOnParcel
    override val groupDescriptor: StoriesEditorGroupElementDescriptor
        get() = this
}
