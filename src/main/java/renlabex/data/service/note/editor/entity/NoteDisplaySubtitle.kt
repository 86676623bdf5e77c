/*
 * Picks the note subtitle: the zero string when no child is selected or no name is found,
 * otherwise the one-child string filled with the child's first name.
 */
package renlabex.data.service.note.editor.entity

import android.content.Context
import renlabex.Database
import renlabex.R
import renlabex.data.service.user.ChildDescriptor

fun Context.noteDisplaySubtitle(selectedChild: ChildDescriptor?, database: Database): String =
    if (selectedChild == null) {
        getString(R.string.data_note_subtitle_zero)
    } else {
        // With no row for this child id, executeAsOneOrNull gives null, and the zero string is
        // used just as when nothing is selected.
        val name = database.childQueries.firstName(selectedChild.id).executeAsOneOrNull()

        if (name == null) {
            getString(R.string.data_note_subtitle_zero)
        } else {
            name.let {
                getString(R.string.data_story_subtitle_one, name)
            }
        }
    }
