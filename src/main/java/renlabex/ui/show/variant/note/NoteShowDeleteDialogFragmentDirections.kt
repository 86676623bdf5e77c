/*
 * Gives the delete dialog its error-dialog action by delegating to NoteShowNavigationDirections,
 * so the dialog builds the same NavDirections as the note show graph.
 */
package renlabex.ui.show.variant.note

import androidx.navigation.NavDirections
import renlabex.NoteShowNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class NoteShowDeleteDialogFragmentDirections private constructor() {
  companion object {
    fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
        NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
  }
}
