/*
 * Editor helpers: one picks out the child view model of a cell that is also a stateful child, the
 * other builds an error message for a failed action.
 */
@file:JvmName("NoteEditorViewModelKt")

package com.renlabex.education.android.ui.editor.note

import android.content.Context

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R

/**
 * Only media and text cells yield a child, by casting their view model; every other cell gives
 * null.
 */
internal val NoteEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() = when (this) {
        is NoteEditorCell.Media -> {
            viewModel as StatefulChildViewModel
        }
        is NoteEditorCell.Text -> {
            viewModel as StatefulChildViewModel
        }
        else -> {
            null
        }
    }

internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    // With a user-relatable description the message names both the activity and that description;
    // otherwise the shorter string names only the activity.
    return userRelatableErrorString(context)?.let {
        context.getString(R.string.story_editor_default_error, activity, it)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
}
