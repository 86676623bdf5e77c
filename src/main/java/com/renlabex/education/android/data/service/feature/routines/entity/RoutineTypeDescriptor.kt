/*
 * Parcelable, diffable key for a routine type; its id serves directly as the diff identity.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoutineTypeDescriptor(
  val id: String
) : Parcelable, Diffable {

  @IgnoredOnParcel
  override val diffId: Any = id
}
