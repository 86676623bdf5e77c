/*
 * Picks the localized message text for the saving, error and completed states from the save
 * context. An Unknown context falls back to the same text as Save.
 */
@file:JvmName("NoteAppMessageViewModelKt")

package renlabex.ui.dashboard.message

import android.content.Context
import renlabex.R
import renlabex.data.service.preview.NotePreviewSaveContext

internal fun Context.savingNoteMessage(context: NotePreviewSaveContext): CharSequence {
    return when (context) {
        NotePreviewSaveContext.Media -> getText(R.string.saving_note_media)
        NotePreviewSaveContext.Save -> getText(R.string.saving_note_save)
        // Each when is an expression with no else branch, so adding a context value requires a new
        // branch in all three functions.
        NotePreviewSaveContext.Unknown -> getText(R.string.saving_note_save)
    }
}

internal fun Context.errorNoteMessage(context: NotePreviewSaveContext): CharSequence {
    return when (context) {
        NotePreviewSaveContext.Media -> getText(R.string.error_note_media)
        NotePreviewSaveContext.Save -> getText(R.string.error_note_save)
        NotePreviewSaveContext.Unknown -> getText(R.string.error_note_save)
    }
}

internal fun Context.completedNoteMessage(context: NotePreviewSaveContext): CharSequence {
    return when (context) {
        NotePreviewSaveContext.Media -> getText(R.string.completed_note_media)
        NotePreviewSaveContext.Save -> getText(R.string.completed_note_save)
        NotePreviewSaveContext.Unknown -> getText(R.string.completed_note_save)
    }
}
