/*
 * A note's save state; each state except Saved carries the NotePreviewSaveContext it refers to.
 */
package com.renlabex.education.android.data.service.preview

sealed class NotePreviewStatus {
    data class Completed(val context: NotePreviewSaveContext): NotePreviewStatus()
    data class Error(val context: NotePreviewSaveContext)    : NotePreviewStatus()
    data class Saving(val context: NotePreviewSaveContext)   : NotePreviewStatus()
    /**
     * A single object, so it holds no context.
     */
    object Saved                                             : NotePreviewStatus()
}
