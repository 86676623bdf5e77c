/*
 * Builds the navigation directions for the two actions that leave the home screen. The constructor
 * is private, so the companion factories are the only way to get them. One action takes no
 * arguments. The other holds a ChildDay and a nestedInDialog flag and builds a fresh Bundle from
 * them each time arguments is read.
 */
package renlabex.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.ui.home.routines.event.RoutinesEventIndexType.ChildDay

internal class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToRoutinesEventChildDayFragment(
    val childDay: ChildDay,
    val nestedInDialog: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_routinesEventChildDayFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The checks run when arguments is read: Parcelable first, then Serializable, so if
        // ChildDay is neither, building the Bundle throws.
        if (Parcelable::class.java.isAssignableFrom(ChildDay::class.java)) {
          result.putParcelable("childDay", this.childDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChildDay::class.java)) {
          result.putSerializable("childDay", this.childDay as Serializable)
        } else {
          throw UnsupportedOperationException("${ChildDay::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, so the destination reads false when the caller left it out.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  companion object {
    fun actionHomeFragmentToHomeContextDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_homeContextDialogFragment)

    fun actionHomeFragmentToRoutinesEventChildDayFragment(
      childDay: ChildDay,
      nestedInDialog: Boolean = false
    ): NavDirections =
        ActionHomeFragmentToRoutinesEventChildDayFragment(childDay, nestedInDialog)
  }
}
