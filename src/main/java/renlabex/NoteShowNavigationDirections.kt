/*
 * Builds the NavDirections for moving from the note show screen to the error dialog, putting the
 * BaseErrorInformation into the action's argument Bundle under the key "error".
 */
package renlabex

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import java.io.Serializable

import renlabex.ui.base.viewmodel.error.BaseErrorInformation

/**
 * The private constructor leaves this class as a holder for the companion's factory method.
 */
class NoteShowNavigationDirections private constructor() {
    private data class ActionNoteShowFragmentToErrorDialogFragment(val error: BaseErrorInformation) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                when {
                    // Both checks test the declared class BaseErrorInformation, not the runtime
                    // object, so Parcelable wins when it applies. A type that is neither throws
                    // each time arguments is read.
                    Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java) -> result.putParcelable("error", error as Parcelable)
                    Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java) -> result.putSerializable("error", error as Serializable)
                    else -> throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int = R.id.action_noteShowFragment_to_errorDialogFragment
    }

    companion object {
        fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
                ActionNoteShowFragmentToErrorDialogFragment(error)
    }
}
