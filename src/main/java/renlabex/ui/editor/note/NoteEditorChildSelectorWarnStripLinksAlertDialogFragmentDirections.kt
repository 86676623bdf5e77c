/*
 * Builds the navigation actions that lead from the note editor to its child selector. One is a
 * full destination carrying an editor token and two flags; the other is a dialog destination with
 * no arguments. The class can't be instantiated, so callers use the two companion functions. The
 * arguments Bundle is built anew each time it is read.
 */
package renlabex.ui.editor.note

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import renlabex.R
import renlabex.data.service.note.editor.NotesEditorInstanceToken

class NoteEditorChildSelectorWarnStripLinksAlertDialogFragmentDirections private constructor() {
  private data class ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(
    val editorToken: NotesEditorInstanceToken,
    val nestedInDialog: Boolean = false,
    val initialSelection: Boolean = false,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_noteEditorFragment_to_noteEditorChildSelectorFragment

    /**
     * Each cast below runs only after an isAssignableFrom check on the token class, so the cast
     * warning is silenced and the runtime check picks the branch.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("nestedInDialog", this.nestedInDialog)
      result.putBoolean("initialSelection", this.initialSelection)
      // The token goes under "editorToken" as a Parcelable if its class implements that, otherwise
      // as a Serializable, and reading arguments throws if it is neither. Both flags are always
      // put, so the defaults yield nestedInDialog=false and initialSelection=false.
      if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
        result.putParcelable("editorToken", this.editorToken as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
        result.putSerializable("editorToken", this.editorToken as Serializable)
      } else {
        throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionNoteEditorFragmentToNoteEditorChildSelectorFragment(
      editorToken: NotesEditorInstanceToken,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false,
    ): NavDirections =
        ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(editorToken, nestedInDialog,
            initialSelection)

    fun actionNoteEditorFragmentToNoteEditorChildSelectorDialogFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_noteEditorChildSelectorDialogFragment)
  }
}
