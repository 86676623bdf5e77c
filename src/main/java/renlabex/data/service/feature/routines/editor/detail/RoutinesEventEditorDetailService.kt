/*
 * Declares what the routine event editor's detail screen reads: a submit-eligibility stream,
 * whether the editor is creating or editing, and the routine preview. The nested Factory builds
 * one instance on top of a given information service.
 */
package renlabex.data.service.feature.routines.editor.detail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.service.feature.routines.entity.RoutineTypePreview

interface RoutinesEventEditorDetailService : Service {

    val canSubmitObservable: Observable<Boolean>

    val typeSingle: Single<RoutinesEventEditorType>

    val routinePreviewObservable: Observable<RoutineTypePreview>

    /** Editor detail service factory*/
    fun interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorDetailService
    }
}
