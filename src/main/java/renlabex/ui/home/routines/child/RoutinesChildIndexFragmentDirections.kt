/*
 * Builds the navigation directions from the child routines index to the child day dialog, carrying
 * one ChildDay argument. The companion factory wraps that argument in a private data class, and
 * the navigation library reads that class's actionId and arguments. Each read of arguments builds
 * a new Bundle, with the value stored under the key "childDay".
 */
package renlabex.ui.home.routines.child

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.ui.home.routines.event.RoutinesEventIndexType

class RoutinesChildIndexFragmentDirections private constructor() {
    companion object {
        fun actionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(
            childDay: RoutinesEventIndexType.ChildDay
        ): NavDirections =
            ActionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(childDay)
    }

    private data class ActionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(
        val childDay: RoutinesEventIndexType.ChildDay
    ) : NavDirections {
        override val actionId: Int get() =
            R.id.action_routinesChildIndexFragment_to_routinesEventChildDayDialogFragment

        override val arguments: Bundle get() {
            val result =
                Bundle()
            // The test is on the declared class, not the instance, so every call takes the same
            // branch, and Parcelable wins if both apply.
            if (Parcelable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                result.putParcelable("childDay", this.childDay as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RoutinesEventIndexType.ChildDay::class.java)) {
                result.putSerializable("childDay", this.childDay as Serializable)
            } else {
                // This is thrown when arguments is read, not when the factory is called.
                throw UnsupportedOperationException(RoutinesEventIndexType.ChildDay::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
