/*
 * Action that asks the notes show service to refresh and takes no arguments.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.note.show.NotesShowService

import kotlin.Unit

internal class RefreshAction(
    private val notesShowService: NotesShowService
) : (() -> Unit) {

    override fun invoke() {
        notesShowService.refresh()
    }
}
