/*
 * Parcelable key that names a comment request by its id and its target type.
 */
package com.renlabex.education.android.data.service.comments

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentRequestDescriptor(
    val id: String,
    val type: CommentRequestType,
) : Parcelable, Diffable {

    /**
     * The value is computed and left out of the parcel, so two descriptors with the same id but
     * different types share a diffId.
     */
    @IgnoredOnParcel
    override val diffId: Any
        get() = id
}
