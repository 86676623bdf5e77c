package renlabex.ui.editor.story

import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.userRelatableErrorString

/**
 * Only the Media, Text and Title cells carry a child view model, so every other cell kind yields
 * null.
 */
internal val StoryEditorCell.statefulChildViewModel: StatefulChildViewModel?
    get() = when (this) {
        is Media -> viewModel
        is Text -> viewModel
        is Title -> viewModel
        else -> null
    }

/**
 * Wraps the cell's current element in the matching StoriesEditorElement case, or null for cell
 * kinds that hold no content.
 */
internal val StoryEditorCell.editorElement: StoriesEditorElement?
    get() {
        return when (this) {
            is Media -> StoriesEditorElement.Media(viewModel.mediaElement)
            is Text -> StoriesEditorElement.Text(viewModel.textElement)
            is Title -> StoriesEditorElement.Title(viewModel.titleElement)
            else -> null
        }
    }

val StoryEditorCell.editorElementDescriptor: StoriesEditorElementDescriptor?
    get() {
        return when (this) {
            is Media -> viewModel.editorElementDescriptor
            is Text -> viewModel.editorElementDescriptor
            is Title -> viewModel.editorElementDescriptor
            else -> null
        }
    }

/**
 * Falls back to the activity-only message when the error has no user-relatable text, so a string
 * is always returned.
 */
internal fun DataError.editorDefaultError(context: Context, activity: String): String =
    this.userRelatableErrorString(context)?.let {
        context.getString(R.string.story_editor_default_error, activity, it)
    } ?: context.getString(R.string.story_editor_default_error_activity_only, activity)
