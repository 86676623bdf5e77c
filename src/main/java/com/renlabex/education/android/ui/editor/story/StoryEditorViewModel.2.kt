package com.renlabex.education.android.ui.editor.story

import android.content.Context
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.userRelatableErrorString
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor

/**
 * Only Media, Text and Title cells carry a child view model; other cells return null.
 */
internal fun StoryEditorCell.getStatefulChildViewModel(): StatefulChildViewModel? = when (this) {
    is Media -> this.viewModel
    is Text -> this.viewModel
    is Title -> this.viewModel
    else -> null
}
/**
 * Wraps the cell's element in the matching editor element type; non-content cells return null.
 */
internal fun StoryEditorCell.getEditorElement(): StoriesEditorElement? = when (this) {
    is Media -> StoriesEditorElement.Media(this.viewModel.mediaElement)
    is Text -> StoriesEditorElement.Text(this.viewModel.textElement)
    is Title -> StoriesEditorElement.Title(this.viewModel.titleElement)
    else -> null
}

/**
 * Descriptor for content cells, null for any other cell kind.
 */
fun StoryEditorCell.getEditorElementDescriptor(): StoriesEditorElementDescriptor? = when (this) {
    is Media -> this.viewModel.editorElementDescriptor
    is Text -> this.viewModel.editorElementDescriptor
    is Title -> this.viewModel.editorElementDescriptor
    else -> null
}

/**
 * Builds the default editor error message naming the failed activity.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String {
    // Falls back to the activity-only message when no user-relatable error text exists.
    val errorString = this.userRelatableErrorString(context)
    return errorString?.let {
        context.getString(R.string.story_editor_default_error, activity, errorString)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
}
