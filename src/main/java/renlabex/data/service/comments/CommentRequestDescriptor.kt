/*
 * Parcelable key for a comment request, pairing its id with its target type; diffing compares only
 * the id.
 */
package renlabex.data.service.comments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class CommentRequestDescriptor(
    val id: String,
    val type: CommentRequestType
) : Parcelable, Diffable {

  override val diffId get() = id
}
