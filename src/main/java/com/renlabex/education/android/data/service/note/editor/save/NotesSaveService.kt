/*
 * Declares the service that saves editor notes and tracks pending ones. A note descriptor can be
 * saved, cancelled or retried. Pending notes are exposed as preview lists, either all of them or
 * filtered by a preview context, and as an optional detail for one note descriptor. The factory
 * builds the service from a Database, an Api and the internal media upload service.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.NotesPreviewContext
import io.reactivex.rxjava3.core.Observable

interface NotesSaveService : Service {
	fun save(note: EvmeMexDescriptor)
	fun cancel(note: EvmeMexDescriptor)
	fun retry(note: EvmeMexDescriptor)

	val pendingNotesObservable: Observable<List<NotePreview>>
	fun pendingNotesObservable(context: NotesPreviewContext): Observable<List<NotePreview>>
	fun pendingNoteDetailObservable(descriptor: NoteDescriptor): Observable<Optional<NoteDetail>>

	interface Factory {
		fun create(
				database: Database,
				api: Api,
				uploadService: MediaUploadServiceInternal
		): NotesSaveService
	}
}
