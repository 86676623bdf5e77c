/*
 * Builds the NavDirections for the four navigation actions that leave the routine editor screen.
 * Three of them carry only an action id. The child selector action also packs an editor token and
 * two Boolean flags into a Bundle. The private constructor leaves the companion factories as the
 * only entry points.
 */
package renlabex.ui.editor.routine

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInstanceToken

class RoutineEditorFragmentDirections private constructor() {
  companion object {
    fun actionRoutineEditorFragmentToRoutineEditorDiscardDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineEditorFragment_to_routineEditorDiscardDialogFragment)

    fun actionRoutineEditorFragmentToRoutineEditorDeleteDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_routineEditorFragment_to_routineEditorDeleteDialogFragment)

    /**
     * Both flags default to false, so a call with only a token produces nestedInDialog=false and
     * initialSelection=false in the resulting arguments.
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

  /**
   * As a data class it compares by token and flags, so two directions built from equal values are
   * equal.
   */
  private data class ActionRoutineEditorFragmentToRoutineEditorChildSelectorFragment(
    val editorToken: RoutinesEventEditorInstanceToken,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_routineEditorFragment_to_routineEditorChildSelectorFragment

    override val arguments: Bundle
      @Suppress("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        // The token follows the same rule: Parcelable first, then Serializable, and any other type
        // throws.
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
}
