/*
 * Gives the discard warning dialog one navigation action to the content linker destination, which
 * carries no arguments.
 */
package renlabex.ui.editor.note

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import renlabex.R

class NoteEditorDiscardWarningDialogFragmentDirections private constructor() {
  companion object {
    public fun actionNoteEditorToContentLinkerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_noteEditor_to_contentLinkerFragment)
  }
}
