/*
 * Contract for a media element in the note editor. It publishes upload previews through an
 * observable, can take focus, is told when it loses focus, and can have its contents swapped for
 * another upload.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview

import io.reactivex.rxjava3.core.Observable

interface NotesEditorMediaElement : NotesEditorElementDescriptorConvertible {

    val mediumPreviewObservable: Observable<UploadingMediumPreview>

    fun requestFocus()
    fun replaceContents(descriptor: MediaUploadDescriptor, isVideoEdit: Boolean)
    fun didBlur()
}
