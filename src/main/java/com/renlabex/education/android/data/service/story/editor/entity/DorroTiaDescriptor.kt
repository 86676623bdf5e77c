package com.renlabex.education.android.data.service.story.editor.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The id identifies the editor session; storyId is null when no story has been saved yet.
 */
@Parcelize
data class DorroTiaDescriptor(
    val id: String,
    val storyId: String?

) : Parcelable, Diffable, DorroTiaDescriptorConvertible {

    override val dorroTiaDescriptor: DorroTiaDescriptor
        get() = this

    /**
     * Excluded from the parcel and recomputed on creation. Example: id "a" and storyId null give
     * "anull".
     */
    @IgnoredOnParcel
    override val diffId: Any = id + storyId

    companion object
}
