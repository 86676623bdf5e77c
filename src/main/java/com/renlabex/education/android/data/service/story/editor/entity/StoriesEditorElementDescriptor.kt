/*
 * Wraps a string id, a random UUID when made through new, as a parcelable, diffable editor element
 * descriptor that serves as its own editorElementDescriptor.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import java.util.UUID

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * descriptors for editor resources that are identifiable by a simple string, for now uuids.
 */
@Parcelize
internal data class StoriesEditorElementDescriptor(
    val id: String
) : Parcelable, Diffable, StoriesEditorElementDescriptorConvertible {
    @IgnoredOnParcel
    override val diffId: Any = id

    @IgnoredOnParcel
    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = this

    companion object {
        /**
         * This is a getter, so each read produces a descriptor with a different id.
         */
        val new get() = StoriesEditorElementDescriptor(UUID.randomUUID().toString())
    }
}
