/*
 * Parcelable identifier for a ValvoLia, whose id also serves as its diff key.
 */
package renlabex.data.service.feature.valvolia.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import renlabex.utility.diff.Diffable

@Parcelize
data class ValvoLiaDescriptor(
  val id: String
) : Parcelable, Diffable {

  override val diffId: Any get() = id

  /**
   * Only an id of exactly "root" counts, matching rootDescriptor.
   */
  val isRoot: Boolean get() = id == "root"

  companion object {
    val rootDescriptor = ValvoLiaDescriptor("root")
  }
}
