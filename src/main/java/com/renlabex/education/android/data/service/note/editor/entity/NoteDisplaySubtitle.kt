/*
 * Builds the subtitle shown for notes. With no selected child, or a child whose first name is not
 * found, it returns the zero-child text; otherwise the first name fills the story subtitle
 * template.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import android.content.Context

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.R

fun Context.noteDisplaySubtitle(selectedChild: ChildDescriptor?, database: Database): String =
    when (selectedChild == null) {
        true -> getString(R.string.data_note_subtitle_zero)
        false -> {
            // executeAsOneOrNull gives null when the query finds no row, so an unknown child id
            // falls back to the zero-child subtitle.
            val childFirstName = database.childQueries.firstName(selectedChild.id).executeAsOneOrNull()
            when (childFirstName) {
                null -> getString(R.string.data_note_subtitle_zero)
                else -> getString(R.string.data_story_subtitle_one, childFirstName)
            }
        }
    }
