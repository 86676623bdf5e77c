package com.renlabex.education.android.ui.editor.channel

import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

/**
 * The casts assume Text and Media view models implement StatefulChildViewModel. If one does not,
 * this throws ClassCastException.
 */
internal val ChannelEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() =
            when (this) {
                is Text -> viewModel as StatefulChildViewModel
                is Media -> viewModel as StatefulChildViewModel
                else -> null
            }

/**
 * Falls back to the message that names only the activity when the error gives no string a user can
 * relate to.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    val errorString = userRelatableErrorString(context)
    return if (errorString != null) {
        context.getString(R.string.default_error, activity, errorString)
    }
    else {
        context.getString(R.string.default_error_activity_only, activity)
    }
}
