/*
 * Factory-built per editor instance token, this service exposes the editor service as an
 * observable stream and offers discard for abandoning the editor.
 */
package renlabex.data.service.note.editor

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface NotesEditorPreloadService : FeatureScopedServiceType, WorkService {

    interface Factory {
        fun create(instanceToken: NotesEditorInstanceToken): NotesEditorPreloadService
    }

    val editorServiceObservable: Observable<NotesEditorService>

    fun discard()
}
