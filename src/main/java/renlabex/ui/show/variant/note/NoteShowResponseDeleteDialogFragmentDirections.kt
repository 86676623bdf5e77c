/*
 * Gives the delete dialog one navigation action to the error dialog by forwarding the error to
 * NoteShowNavigationDirections. The private constructor leaves the companion function as the only
 * entry point.
 */
package renlabex.ui.show.variant.note

import androidx.navigation.NavDirections
import renlabex.NoteShowNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class NoteShowResponseDeleteDialogFragmentDirections private constructor() {
    companion object {
        fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
                NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
    }
}
