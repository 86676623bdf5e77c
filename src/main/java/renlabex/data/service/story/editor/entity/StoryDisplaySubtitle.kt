/*
 * Chooses the story subtitle by the number of selected children, and looks up a first name in the
 * database only when exactly one child is selected.
 */
package renlabex.data.service.story.editor.entity

import android.content.Context

import renlabex.Database
import renlabex.R
import renlabex.data.service.user.ChildDescriptor

fun Context.storyDisplaySubtitle(
    selectedChildren: List<ChildDescriptor>,
    database: Database
): String {
    if (selectedChildren.isEmpty()) {
        return getString(R.string.data_story_subtitle_zero)
    }
    if (selectedChildren.size == 1) {
        val firstName = database.childQueries
            .firstName(selectedChildren[0].id)
            .executeAsOneOrNull()

        // If no name is found for the selected child's id, the zero-children text is used instead.
        if (firstName == null) {
            return getString(R.string.data_story_subtitle_zero)
        }
        return getString(R.string.data_story_subtitle_one, firstName)
    }
    return getString(R.string.data_story_subtitle_other)
}
