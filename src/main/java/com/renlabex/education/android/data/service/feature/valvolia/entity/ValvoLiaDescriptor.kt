/*
 * Parcelable, diffable identifier for a ValvoLia, where the id "root" marks the root descriptor.
 */
package com.renlabex.education.android.data.service.feature.valvolia.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValvoLiaDescriptor(
    val id: String,
) : Parcelable, Diffable {
  /**
   * Diffing keys on the id alone.
   */
  override val diffId: Any = id

  /**
   * Compares against the same literal rootDescriptor uses.
   */
  val isRoot: Boolean
    get() = id == "root";

  companion object {
    val rootDescriptor = ValvoLiaDescriptor("root")
  }
}
