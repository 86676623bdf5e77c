package com.renlabex.education.android.ui.editor.note.toolbar

import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

/**
 * Uses the shorter activity-only message when the error has no user-readable text; otherwise
 * includes that text after the activity name.
 */
private fun DataError.editorDefaultError(context: Context, activity: String): String = when (val message = userRelatableErrorString(this, context)) {
    null ->
        context.getString(R.string.story_editor_default_error_activity_only, activity)

    else ->
        context.getString(R.string.story_editor_default_error, activity, message)
}
