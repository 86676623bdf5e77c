/*
 * Identifies a comment by its own id plus its moment's id. Parcelize makes it Parcelable, and it
 * returns itself as its own descriptor.
 */
package renlabex.data.service.feature.moment.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class MomentCommentDescriptor(
    val id: String,
    val momentId: String
) : Parcelable, Diffable, MomentCommentDescriptorConvertible {

    override val momentCommentDescriptor
        get() = this

    /**
     * Joins the two ids as strings, so id "c1" with momentId "m9" gives "c1m9".
     */
    override val diffId: Any
        get() = id + momentId
}
