/*
 * A feature-scoped work service, one for each note editor instance token, that hands out a
 * NotesEditorService through an observable and can be discarded.
 */
package com.renlabex.education.android.data.service.note.editor

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import io.reactivex.rxjava3.core.Observable

interface NotesEditorPreloadService : FeatureScopedServiceType, WorkService {
    val editorServiceObservable: Observable<NotesEditorService>

    fun discard()

    interface Factory {
        fun create(instanceToken: NotesEditorInstanceToken): NotesEditorPreloadService
    }
}
