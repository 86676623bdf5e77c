/*
 * Parcelable, diffable identifier for a routine, where the id alone serves as the diff key.
 */
package renlabex.data.service.feature.routines.entity

import android.os.Parcelable

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class RoutineDescriptor(
    val id: String
) : Parcelable, Diffable {

    @IgnoredOnParcel
    override val diffId: Any = id
}
