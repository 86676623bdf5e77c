/*
 * Declares what the notes editor needs for media. It turns a prepared URI into an upload
 * descriptor, attaches a list of prepared media at a focused editor element, and streams the
 * upload preview of one medium descriptor. It also inherits the Service contract and conversion to
 * an EvmeMex descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.media

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediumDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface NotesEditorMediaService : Service, EvmeMexDescriptorConvertible {
    fun createMediaUpload(uri: UriPreparation): Single<MediaUploadDescriptor>
    /**
     * Returns Unit, so the caller gets no direct result from attaching.
     */
    fun attach(media: List<UriPreparation>, focused: NotesEditorElementDescriptor)

    fun mediumPreviewObservable(descriptor: NotesEditorMediumDescriptor): Observable<UploadingMediumPreview>
}
