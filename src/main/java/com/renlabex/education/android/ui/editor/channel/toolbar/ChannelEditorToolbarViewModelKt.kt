/*
 * Builds the error message shown when an editor activity fails, naming the activity and adding the
 * error's user-facing description whenever one exists.
 */
@file:JvmName("ChannelEditorToolbarViewModelKt")

package com.renlabex.education.android.ui.editor.channel.toolbar

import android.content.Context

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

@Suppress("InlinedApi")
private fun DataError.editorDefaultError(context: Context, activity: String): String {
    val description = userRelatableErrorString(context)

    // With a description the message takes both values; without one, the activity-only string is
    // used, so the text never shows an empty reason.
    return if (description != null) {
        context.getString(R.string.story_editor_default_error, activity, description)
    } else {
        context.getString(R.string.story_editor_default_error_activity_only, activity)
    }
}
