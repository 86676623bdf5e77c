/*
 * Parcelable, diffable key for an event type within a routine type; the routine type descriptor is
 * rebuilt on each access.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RenvaViaTypeDescriptor(
  val id: String,
  var routineTypeId: String
) : Parcelable, Diffable, RoutineTypeDescriptorConvertible {

  @IgnoredOnParcel
  override val routineTypeDescriptor: RoutineTypeDescriptor
    get() = RoutineTypeDescriptor(routineTypeId)

  /**
   * Computed once at construction, so later routineTypeId changes don't alter it; not parcelled.
   */
  @IgnoredOnParcel
  override val diffId: Any = id + routineTypeId

}
