/*
 * Declares a service that saves edited notes by descriptor, retries or cancels them, and streams
 * notes still pending, either all of them or filtered by a preview context.
 */
package renlabex.data.service.note.editor.save

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.NotesPreviewContext

interface NotesSaveService : Service {

	fun save(note: EvmeMexDescriptor)
	fun retry(note: EvmeMexDescriptor)
	fun cancel(note: EvmeMexDescriptor)

	fun pendingNotesObservable(context: NotesPreviewContext): Observable<List<NotePreview>>
	fun pendingNoteDetailObservable(descriptor: NoteDescriptor): Observable<Optional<NoteDetail>>
	val pendingNotesObservable: Observable<List<NotePreview>>


	/**
	 * Each save service is built from an explicit database, API client and upload service.
	 */
	interface Factory {
		fun create(database: Database, api: Api, uploadService: MediaUploadServiceInternal): NotesSaveService
	}
}
