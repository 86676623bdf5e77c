/*
 * Exposes read-only editor state for a routine event's details: whether it can be submitted, its
 * routine type preview, and whether the editor creates or edits. The Factory builds one instance
 * per information service.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.detail

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface RoutinesEventEditorDetailService : Service {
    val canSubmitObservable: Observable<Boolean>
    val routinePreviewObservable: Observable<RoutineTypePreview>
    val typeSingle: Single<RoutinesEventEditorType>

    interface Factory {
        fun create(
            informationService: RoutinesEventEditorInformationService,
        ): RoutinesEventEditorDetailService
    }
}
