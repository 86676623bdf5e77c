/*
 * Parcelable identifier for a linked post, keyed by its id for diffing and returning itself as its
 * own descriptor.
 */
package renlabex.data.service.note.editor.linkedposts

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class LinkedPostDescriptor(
    val id: String
) : Parcelable, Diffable, LinkedPostDescriptorConvertible {
    override val diffId: Any
        get() = id

    override val linkedPostDescriptor: LinkedPostDescriptor
        get() = this
}
