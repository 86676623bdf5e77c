/*
 * Builds an editor error message that names the failed activity. It adds the error's user-facing
 * text when there is one, and otherwise falls back to a message naming only the activity.
 */
@file:JvmName("NoteEditorToolbarViewModelKt")

package renlabex.ui.editor.note.toolbar

import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.userRelatableErrorString

private fun editorDefaultError(error: DataError, context: Context, activity: String): String {
    val userRelatableErrorString = error.userRelatableErrorString(context)
    // The inner return leaves the function from inside let. The elvis branch runs only when the
    // error has no user-facing string.
    return userRelatableErrorString?.let { defaultError ->
        return context.getString(R.string.story_editor_default_error, activity, defaultError)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
}
