/*
 * Extends the editor media contract for use inside the editor's services. It adds a stream that
 * pairs an element descriptor with the uploads attached to it, each paired with its upload type.
 * It also adds cancelling of a single upload, and a factory that builds the service around a
 * NotesEditorInformationService.
 */
package com.renlabex.education.android.data.service.note.editor.media

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import kotlin.Pair

interface NotesEditorMediaServiceInternal : NotesEditorMediaService {
	val attachedMediaObservable: Observable<Pair<NotesEditorElementDescriptor, List<Pair<MediaUploadDescriptor, MediaUploadType>>>>

	fun cancel(descriptor: MediaUploadDescriptor)

	interface Factory {
		fun create(informationService: NotesEditorInformationService): NotesEditorMediaServiceInternal
	}
}
