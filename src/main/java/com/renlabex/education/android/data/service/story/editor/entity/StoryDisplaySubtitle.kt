/*
 * Chooses a localized story subtitle from how many children are selected. It reads a first name
 * from the database only when exactly one child is selected.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.content.Context
import child.data.FirstName
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.R

fun Context.storyDisplaySubtitle(selectedChildren: List<ChildDescriptor>, database: Database): String {
    return when {
        selectedChildren.isEmpty() -> {
            getString(R.string.data_story_subtitle_zero)
        }
        selectedChildren.size == 1 -> {
            // executeAsOneOrNull yields null when no row matches. In that case the zero-children
            // string is shown instead. Otherwise the IFNULL column fills the format argument.
            val numberFirstName: FirstName? = database.childQueries.firstName(selectedChildren[0].id)
                .executeAsOneOrNull()
            if (numberFirstName == null) {
                getString(R.string.data_story_subtitle_zero)
            } else {
                getString(R.string.data_story_subtitle_one, numberFirstName.IFNULL)
            }
        }
        else -> getString(R.string.data_story_subtitle_other)
    }
}
