/*
 * Exposes the error dialog's navigation action from this package by forwarding to
 * NoteShowNavigationDirections; the private constructor leaves only the companion function.
 */
package renlabex.ui.show

import androidx.navigation.NavDirections
import renlabex.NoteShowNavigationDirections
import renlabex.ui.base.viewmodel.error.BaseErrorInformation

class BaseErrorDialogFragmentDirections private constructor() {
    companion object {
        fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation): NavDirections =
                NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
    }
}
