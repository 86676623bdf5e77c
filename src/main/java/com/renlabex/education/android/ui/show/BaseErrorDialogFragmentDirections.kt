/*
 * Gives the error dialog screen its own entry for the note-show-to-error-dialog action by
 * forwarding the error to NoteShowNavigationDirections; the private constructor leaves the
 * companion as the only way in.
 */
package com.renlabex.education.android.ui.show

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.NoteShowNavigationDirections

class BaseErrorDialogFragmentDirections private constructor() {
    companion object {
        fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
                NavDirections = NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
    }
}
