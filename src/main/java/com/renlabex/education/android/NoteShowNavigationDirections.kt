/*
 * Builds the navigation action from the note show screen to the error dialog, with the non-null
 * BaseErrorInformation as the only argument, under the key "error"; the action class is private,
 * so callers get it only as a NavDirections from the companion factory.
 */
package com.renlabex.education.android

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation

class NoteShowNavigationDirections private constructor() {
  companion object {
    fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
        ActionNoteShowFragmentToErrorDialogFragment(error)
  }

  private data class ActionNoteShowFragmentToErrorDialogFragment(
    val error: BaseErrorInformation,
  ) : NavDirections {
    override val actionId: Int = R.id.action_noteShowFragment_to_errorDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch depends on the declared class BaseErrorInformation, not on the runtime
        // object, so every instance takes the same one, and Parcelable wins when both interfaces
        // apply.
        if (Parcelable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putParcelable("error", this.error as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(BaseErrorInformation::class.java)) {
          result.putSerializable("error", this.error as java.io.Serializable)
        } else {
          throw UnsupportedOperationException(BaseErrorInformation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
