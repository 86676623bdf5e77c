/*
 * Offers the delete dialog's one navigation action, opening the error dialog with the given error,
 * by delegating to NoteShowNavigationDirections so both screens build the same action.
 */
package com.renlabex.education.android.ui.show.variant.note

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.NoteShowNavigationDirections

class NoteShowResponseDeleteDialogFragmentDirections private constructor() {
    companion object {
        fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
                NavDirections =
            NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
    }
}
