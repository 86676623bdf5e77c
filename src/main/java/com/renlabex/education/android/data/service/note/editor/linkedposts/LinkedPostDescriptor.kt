/*
 * Identifies a linked post by its id. It serves as its own descriptor and as its diff key, so only
 * id goes into a Parcel.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkedPostDescriptor(val id: String) : Parcelable,
    Diffable,
    LinkedPostDescriptorConvertible {
    /**
     * These getters have no backing field and are kept out of the Parcel.
     */
    @IgnoredOnParcel
    override val diffId: Any get() = id

    @IgnoredOnParcel
    override val linkedPostDescriptor: LinkedPostDescriptor get() = this
}
