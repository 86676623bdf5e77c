/*
 * Builds the navigation directions that lead away from the routine editor screen. The discard
 * dialog, delete dialog and child selector dialog actions carry no arguments and only wrap their
 * action id. The child selector fragment action carries an editor token and two flags, which are
 * packed into a Bundle when navigation asks for its arguments. Callers reach every action through
 * the companion factories, because the outer class has a private constructor.
 */
package com.renlabex.education.android.ui.editor.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken
import java.io.Serializable

class RoutineEditorFragmentDirections private constructor() {
  /**
   * As a data class, two instances are equal only when the token and both flags are equal.
   */
  private data class ActionRoutineEditorFragmentToRoutineEditorChildSelectorFragment(
    val editorToken: RoutinesEventEditorInstanceToken,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_routineEditorFragment_to_routineEditorChildSelectorFragment

    /**
     * Both flags are always written under keys that match their property names. The token is
     * stored as a Parcelable if its type implements Parcelable, otherwise as a Serializable, and
     * otherwise the method throws UnsupportedOperationException.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      result.putBoolean("initialSelection", this.initialSelection)
      // The check is made on the declared token class, not on the runtime instance, so every call
      // takes the same branch.
      if (Parcelable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
        result.putParcelable("editorToken", this.editorToken as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RoutinesEventEditorInstanceToken::class.java)) {
        result.putSerializable("editorToken", this.editorToken as Serializable)
      } else {
        throw UnsupportedOperationException(RoutinesEventEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionRoutineEditorFragmentToRoutineEditorDiscardDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineEditorFragment_to_routineEditorDiscardDialogFragment)

    fun actionRoutineEditorFragmentToRoutineEditorDeleteDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineEditorFragment_to_routineEditorDeleteDialogFragment)

    /**
     * Both flags default to false, so callers that pass only the token get a non-nested selector
     * with no initial selection.
     */
    fun actionRoutineEditorFragmentToRoutineEditorChildSelectorFragment(
      editorToken: RoutinesEventEditorInstanceToken,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false
    ): NavDirections = ActionRoutineEditorFragmentToRoutineEditorChildSelectorFragment(editorToken,
        nestedInDialog, initialSelection)

    fun actionRoutineEditorFragmentToRoutineEditorChildSelectorDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineEditorFragment_to_routineEditorChildSelectorDialogFragment)
  }
}
