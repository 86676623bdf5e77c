package renlabex.ui.editor.channel

import android.content.Context

import renlabex.R
import renlabex.data.service.DataError
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.userRelatableErrorString
import renlabex.ui.editor.channel.ChannelEditorCell.Media
import renlabex.ui.editor.channel.ChannelEditorCell.Text

/**
 * Only Media and Text cells expose a stateful child view model; other cells yield null.
 */
internal val ChannelEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() {
        return when (this) {
            is Media -> viewModel as StatefulChildViewModel
            is Text -> viewModel as StatefulChildViewModel
            else -> null
        }
    }

/**
 * Builds the error message with the activity name, using the activity-only string when no
 * user-facing error text exists.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    return userRelatableErrorString(context)?.let { nonNullUserError ->
        context.getString(R.string.default_error, activity, nonNullUserError)
    } ?: context.getString(R.string.default_error_activity_only, activity)
}
