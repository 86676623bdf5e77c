/*
 * Lists the navigation actions this dialog can take. The only action forwards to the graph-level
 * action that opens the error dialog with the given error. The private constructor leaves the
 * companion as the only way in.
 */
package com.renlabex.education.android.ui.show.variant.note

import androidx.navigation.NavDirections
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.education.android.NoteShowNavigationDirections

public class NoteShowDeleteDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionNoteShowFragmentToErrorDialogFragment(error: BaseErrorInformation):
        NavDirections = NoteShowNavigationDirections.actionNoteShowFragmentToErrorDialogFragment(error)
  }
}
