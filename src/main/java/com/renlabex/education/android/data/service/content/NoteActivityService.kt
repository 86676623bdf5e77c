/*
 * Declares a service contract for notes: a stream of previews for each note descriptor, a retry
 * call for a note, and a one-shot lookup that yields a resolved note descriptor.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.education.android.data.service.preview.NotePreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface NoteActivityService : Service {

    fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview>

    fun retry(note: NoteDescriptor)

    fun resolveRealDescriptor(noteDescriptor: NoteDescriptor): Single<NoteDescriptor>

}
