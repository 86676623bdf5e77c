/*
 * Identifies one editor element by a string id; the descriptor is parcelable and acts as its own
 * diff key and convertible.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import android.os.Parcelable

import com.renlabex.common.android.utility.diff.Diffable

import java.util.UUID

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelPostsEditorElementDescriptor(val id: String) : Parcelable, Diffable, ChannelPostsEditorElementDescriptorConvertible {

    @IgnoredOnParcel
    override val diffId: Any = id

    /**
     * Returning this lets a descriptor stand wherever a convertible is expected.
     */
    @IgnoredOnParcel
    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = this

    companion object {
        /**
         * A getter rather than a stored value, so every read yields a fresh random UUID id and two
         * reads give unequal descriptors.
         */
        val new: ChannelPostsEditorElementDescriptor
            get() {
                return ChannelPostsEditorElementDescriptor(id = UUID.randomUUID().toString())
            }
    }
}
