/*
 * Gives a single navigation action, from the note editor to the content linker, as NavDirections
 * with no arguments; the private constructor leaves the companion function as the only way in.
 */
package com.renlabex.education.android.ui.editor.note

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renlabex.education.android.R

class NoteEditorDiscardWarningDialogFragmentDirections private constructor() {
    companion object {
        fun actionNoteEditorToContentLinkerFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_noteEditor_to_contentLinkerFragment)
    }
}
