/*
 * Parcelable, diffable identifier that pairs an event type id with its routine type id and can
 * convert to a RoutineTypeDescriptor.
 */
package renlabex.data.service.feature.routines.entity

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class RenvaViaTypeDescriptor(
    val id: String,
    var routineTypeId: String
) : Parcelable, Diffable, RoutineTypeDescriptorConvertible {

    @IgnoredOnParcel
    override val routineTypeDescriptor: RoutineTypeDescriptor
        get() {
            return RoutineTypeDescriptor(
                id = routineTypeId
            )
        }

    @IgnoredOnParcel
    override val diffId: Any = "$id$routineTypeId"
}
