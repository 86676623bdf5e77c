/*
 * Identifies a moment by its id alone. Parcelize makes it Parcelable, and it returns itself as its
 * own descriptor.
 */
package renlabex.data.service.feature.moment.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class MomentDescriptor(
    val id: String
) : Parcelable, Diffable, MomentDescriptorConvertible {

    override val momentDescriptor
        get() = this

    /**
     * The moment id on its own is the diff key.
     */
    override val diffId: Any
        get() = id
}
