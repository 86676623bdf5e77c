/*
 * Tells which kind of save a status refers to.
 */
package com.renlabex.education.android.data.service.preview

enum class NotePreviewSaveContext {
    Save, Media, Unknown
}
