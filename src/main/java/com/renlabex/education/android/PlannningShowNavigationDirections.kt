/*
 * Creates three global navigation actions: to the generic show activity, to the planning show
 * activity and to the media show destination, each carrying one typed argument. The action classes
 * are private, so the companion factories are the only way to get them, always typed as
 * NavDirections. For each action, actionId selects the navigation graph action. Its arguments
 * getter builds a new Bundle on every read and chooses how to store the value from the declared
 * argument type.
 */
package com.renlabex.education.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowType

class PlannningShowNavigationDirections private constructor() {
  companion object {
    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ActionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(
      lorbeTraDescriptor: LorbeTraDescriptor,
    ): NavDirections = ActionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToMediaShow(type: MediaShowType): NavDirections = ActionGlobalToMediaShow(type)
  }

  /**
   * As a data class, two instances with equal showType values compare equal and share a hash code.
   */
  private data class ActionGlobalToShowActivity(
    val showType: ShowType,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_showActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check uses the declared type ShowType, so every instance takes the same branch; if
        // ShowType implements Parcelable, putParcelable is used even when the object is also
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
          result.putParcelable("showType", this.showType as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          result.putSerializable("showType", this.showType as java.io.Serializable)
        } else {
          // Reached only when ShowType implements neither interface, so reading arguments throws
          // instead of returning a Bundle without the "showType" entry.
          throw UnsupportedOperationException(ShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToPlanningShowActivity(
    val lorbeTraDescriptor: LorbeTraDescriptor,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_planningShowActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          // The key "lorbeTraDescriptor" must match the argument name the destination reads
          // back.
          result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          // Serializable is only the fallback, because a type that implements both interfaces
          // always takes the Parcelable branch above.
          result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as java.io.Serializable)
        } else {
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToMediaShow(
    val type: MediaShowType,
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_mediaShow

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same declared-type rule as the other two actions, and the value is stored
        // under the key "type", not under the MediaShowType name.
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          result.putSerializable("type", this.type as java.io.Serializable)
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
