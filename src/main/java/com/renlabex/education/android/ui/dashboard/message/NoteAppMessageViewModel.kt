package com.renlabex.education.android.ui.dashboard.message

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.NotePreviewSaveContext

/**
 * Note progress text. Unknown reuses the Save string because notes have no separate unknown
 * message.
 */
@Suppress("LocalVariableName")
internal fun Context.savingNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.saving_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.saving_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.saving_note_save)
  }
  return _builder
}

/**
 * Note failure text. Unknown falls back to the Save error, matching the saving message.
 */
@Suppress("LocalVariableName")
internal fun Context.errorNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.error_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.error_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.error_note_save)
  }
  return _builder
}

/**
 * Note success text, again mapping Unknown to the Save string so all three messages stay
 * consistent.
 */
@Suppress("LocalVariableName")
internal fun Context.completedNoteMessage(context: NotePreviewSaveContext): CharSequence {
  val _builder = when (context) {
    NotePreviewSaveContext.Save -> getText(R.string.completed_note_save)
    NotePreviewSaveContext.Media -> getText(R.string.completed_note_media)
    NotePreviewSaveContext.Unknown -> getText(R.string.completed_note_save)
  }
  return _builder
}
