/*
 * Zero-argument callback that asks NotesShowService to retry saving the note each time it is
 * invoked.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.note.show.NotesShowService

class RetrySaveNote(
  private val notesShowService: NotesShowService
) : () -> Unit {

  override fun invoke() {
    notesShowService.retrySaveNote()
  }
}
