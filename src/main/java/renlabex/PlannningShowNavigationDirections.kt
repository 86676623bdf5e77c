/*
 * Builds the navigation requests for three global actions. Each request pairs an action id from
 * R.id with one required argument stored in a Bundle. Callers get them from the companion factory
 * functions, which return the private data classes typed only as NavDirections. The navigation
 * component then reads actionId and arguments. Each arguments getter builds a new Bundle on every
 * read. It picks putParcelable or putSerializable by checking the argument's declared type, and
 * throws when that type implements neither.
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

/** PlanningShow Navigation directions  */
class PlannningShowNavigationDirections private constructor() {
  /**
   * Data class, so two directions with equal descriptors compare equal; the receiving side must
   * read the argument under the key "lorbeTraDescriptor".
   */
  private data class ActionGlobalToPlanningShowActivity(
    val lorbeTraDescriptor: LorbeTraDescriptor
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_planningShowActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared class, not the runtime instance, so the same branch
        // is taken on every call. Parcelable is tested first, so a type implementing both
        // interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putParcelable("lorbeTraDescriptor", this.lorbeTraDescriptor as
              Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(LorbeTraDescriptor::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putSerializable("lorbeTraDescriptor", this.lorbeTraDescriptor as
              Serializable)
        } else {
          // Reached only when LorbeTraDescriptor implements neither interface. The exception
          // surfaces when arguments is read, not when the factory builds the object.
          throw UnsupportedOperationException(LorbeTraDescriptor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToShowActivity(
    val showType: ShowType
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_showActivity

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ShowType::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putParcelable("showType", this.showType as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(ShowType::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putSerializable("showType", this.showType as Serializable)
        } else {
          throw UnsupportedOperationException(ShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionGlobalToMediaShow(
    val type: MediaShowType
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_to_mediaShow

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putParcelable("type", this.type as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(MediaShowType::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(MediaShowType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Internal, so only code in the same module can build this action; the other two factories are
     * public.
     */
    internal fun actionGlobalToShowActivity(showType: ShowType): NavDirections = ActionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = ActionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToMediaShow(type: MediaShowType): NavDirections = ActionGlobalToMediaShow(type)
  }
}
