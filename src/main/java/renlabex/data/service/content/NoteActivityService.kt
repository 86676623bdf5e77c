/*
 * Declares note activity operations: watching a note's preview, resolving a note descriptor to its
 * real descriptor as a one-shot Single, and retrying a note by its descriptor.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.preview.NotePreview

interface NoteActivityService : Service {

    fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview>

    fun resolveRealDescriptor(noteDescriptor: NoteDescriptor): Single<NoteDescriptor>

    fun retry(note: NoteDescriptor)
}
