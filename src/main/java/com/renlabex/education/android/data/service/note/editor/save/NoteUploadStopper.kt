/*
 * Callable that invokes stop on each note upload passed to it.
 */
package com.renlabex.education.android.data.service.note.editor.save

internal object NoteUploadStopper: (NoteUpload) -> Unit {
    override fun invoke(upload: NoteUpload) {
        upload.stop()
    }
}
