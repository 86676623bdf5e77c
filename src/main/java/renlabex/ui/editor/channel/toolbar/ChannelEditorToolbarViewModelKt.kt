/*
 * Builds the editor's localized error text for a DataError, naming the failed activity and, when
 * one exists, the user-facing error detail.
 */
package renlabex.ui.editor.channel.toolbar

import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.userRelatableErrorString

private fun DataError.editorDefaultError(context: Context, activity: String): String =
    userRelatableErrorString(context)?.let {
        context.getString(R.string.story_editor_default_error, activity, it)
    } ?: context.getString(
        R.string.story_editor_default_error_activity_only,
        activity
    )
