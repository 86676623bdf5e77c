/*
 * Identifies a LorbeTra by its id string; only id is written to a Parcel, and diffing and
 * conversion both reduce to this object or its id.
 */
package renlabex.data.service.feature.lorbetra.entity

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import renlabex.utility.diff.Diffable

@Parcelize
data class LorbeTraDescriptor(val id: String) : Parcelable, Diffable, LorbeTraDescriptorConvertible {
    /**
     * Computed from id, so it is skipped when parcelling; two descriptors with the same id count
     * as the same item when diffed.
     */
    @IgnoredOnParcel
    override val diffId: Any get() = id

    @IgnoredOnParcel
    override val lorbeTraDescriptor get() = this
}
