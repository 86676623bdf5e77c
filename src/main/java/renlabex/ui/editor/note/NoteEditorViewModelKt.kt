/*
 * Holds editor helpers that read the stateful child view model off Text and Media cells and format
 * a DataError into a failure message.
 */
@file:JvmName("NoteEditorViewModelKt")

package renlabex.ui.editor.note

import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.userRelatableErrorString

/**
 * The casts throw if a Text or Media view model isn't a StatefulChildViewModel; other cell types
 * yield null.
 */
internal val NoteEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() = when (this) {
        is Text -> viewModel as StatefulChildViewModel
        is Media -> viewModel as StatefulChildViewModel
        else -> null
    }

/**
 * Describes a failed editor activity, including the user-relatable error text when there is one.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    return this.userRelatableErrorString(context)?.let { errorString ->
        context.getString(R.string.story_editor_default_error, activity, errorString)
    } ?: run {
        // Used when the error has no user-relatable string, so the message names only the
        // activity.
        context.getString(R.string.story_editor_default_error_activity_only, activity)
    }
}
