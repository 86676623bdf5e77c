/*
 * Parcelable, diffable identifier for an item that links it to its routine and can produce that
 * routine's RoutineDescriptor.
 */
package renlabex.data.service.feature.routines.entity

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class RenvaViaDescriptor(
    val id: String,
    var routineId: String
) : Parcelable,
    Diffable,
    RoutineDescriptorConvertible {

    @IgnoredOnParcel
    override val routineDescriptor: RoutineDescriptor
        get() {
            return RoutineDescriptor(
                id = routineId
            )
        }

    @IgnoredOnParcel
    override val diffId: Any = "$id$routineId"
}
