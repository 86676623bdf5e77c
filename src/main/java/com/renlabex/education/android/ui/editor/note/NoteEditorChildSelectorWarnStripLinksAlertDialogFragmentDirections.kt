/*
 * Builds navigation directions from the note editor to the child selector, either as a dialog
 * action with no arguments or as a fragment action that carries an editor token and two flags. The
 * companion factories return NavDirections, and the fragment action builds a fresh Bundle from its
 * fields every time its arguments are read.
 */
package com.renlabex.education.android.ui.editor.note

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NotesEditorInstanceToken

import java.io.Serializable

public class NoteEditorChildSelectorWarnStripLinksAlertDialogFragmentDirections private constructor()
    {
  public companion object {
    public
        fun
        actionNoteEditorFragmentToNoteEditorChildSelectorDialogFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_noteEditorFragment_to_noteEditorChildSelectorDialogFragment)

    /**
     * Both flags default to false, so a call that passes only the token yields a bundle with
     * nestedInDialog and initialSelection set to false.
     */
    public fun actionNoteEditorFragmentToNoteEditorChildSelectorFragment(
      editorToken: NotesEditorInstanceToken,
      nestedInDialog: Boolean = false,
      initialSelection: Boolean = false,
    ): NavDirections = ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(editorToken,
        nestedInDialog, initialSelection)
  }

  private data class ActionNoteEditorFragmentToNoteEditorChildSelectorFragment(
    public val editorToken: NotesEditorInstanceToken,
    public val nestedInDialog: Boolean = false,
    public val initialSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_noteEditorFragment_to_noteEditorChildSelectorFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("nestedInDialog", this.nestedInDialog)
        result.putBoolean("initialSelection", this.initialSelection)
        // The check is made on the declared token type, not on the instance. A Parcelable type is
        // stored with putParcelable, and otherwise a Serializable type is stored with
        // putSerializable. Any other type throws here when the arguments are read, not when the
        // action is built.
        if (Parcelable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java)) {
          result.putParcelable("editorToken", this.editorToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotesEditorInstanceToken::class.java))
            {
          result.putSerializable("editorToken", this.editorToken as Serializable)
        } else {
          throw UnsupportedOperationException(NotesEditorInstanceToken::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
