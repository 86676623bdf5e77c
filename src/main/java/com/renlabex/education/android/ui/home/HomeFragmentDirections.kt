/*
 * Builds navigation actions that lead away from the home screen. One action takes no arguments and
 * opens the context dialog. The other packs a routines child-day value and a nested-in-dialog flag
 * into a Bundle. Callers use the companion factories, because the constructor and the argument
 * holder are private.
 */
package com.renlabex.education.android.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexType
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToRoutinesEventChildDayFragment(
    public val childDay: RoutinesEventIndexType.ChildDay,
    public val nestedInDialog: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_homeFragment_to_routinesEventChildDayFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check is made on the declared type, not on the instance, so every call takes the
        // same branch. A type that is neither Parcelable nor Serializable fails when the arguments
        // are read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          result.putParcelable("childDay", this.childDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
          result.putSerializable("childDay", this.childDay as Serializable)
        } else {
          throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The receiving side must read the same "childDay" and "nestedInDialog" keys.
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        return result
      }
  }

  public companion object {
    public fun actionHomeFragmentToHomeContextDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_homeContextDialogFragment)

    public fun actionHomeFragmentToRoutinesEventChildDayFragment(
      childDay: RoutinesEventIndexType.ChildDay,
      nestedInDialog: Boolean = false
    ): NavDirections = ActionHomeFragmentToRoutinesEventChildDayFragment(childDay, nestedInDialog)
  }
}
