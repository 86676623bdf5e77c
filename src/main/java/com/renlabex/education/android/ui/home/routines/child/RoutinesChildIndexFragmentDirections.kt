/*
 * Builds the navigation action from the child index screen to the child-day event dialog and packs
 * the chosen ChildDay into its arguments. Callers get a NavDirections only through the companion
 * factory. The bundle is rebuilt on each read of arguments.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.renlabex.education.android.R
import com.renlabex.education.android.ui.home.routines.event.RoutinesEventIndexType.ChildDay

import java.io.Serializable

class RoutinesChildIndexFragmentDirections private constructor() {
    private data class ActionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(
        val childDay: ChildDay
    ) : NavDirections {
        override val actionId: Int = R.id.action_routinesChildIndexFragment_to_routinesEventChildDayDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                run {
                    // Parcelable is checked first, so a ChildDay that is both Parcelable and
                    // Serializable is stored as a Parcelable under the key childDay.
                    if (Parcelable::class.java.isAssignableFrom(ChildDay::class.java)) {
                        result.putParcelable("childDay", this.childDay as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(ChildDay::class.java)) {
                        result.putSerializable("childDay", this.childDay as Serializable)
                    } else {
                        // This check runs only when arguments is read, so an unsupported ChildDay
                        // fails at navigation rather than when the action is created.
                        throw UnsupportedOperationException(ChildDay::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                return result
            }
    }

    companion object {
        fun actionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(childDay: ChildDay): NavDirections =
            ActionRoutinesChildIndexFragmentToRoutinesEventChildDayDialogFragment(childDay)
    }
}
