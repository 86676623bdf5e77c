/*
 * Derives the editor's detail state purely from the information service, holding no state of its
 * own and doing nothing in onStart or onStop. Submission readiness combines three information
 * streams, and the preview is the editor's configuration recast as a RoutineTypePreview.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.detail

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class RoutinesEventEditorDetailServiceImpl(
    private val informationService: RoutinesEventEditorInformationService,
) : FeatureScopedService(), RoutinesEventEditorDetailService {

    override val typeSingle: Single<RoutinesEventEditorType> = informationService.typeSingle
    /**
     * True only when the content is valid, there are unsaved changes and at least one child
     * exists. It emits false until all three sources have emitted and drops repeated values.
     * replayingShare gives every subscriber one shared upstream subscription and the latest value.
     */
    override val canSubmitObservable: Observable<Boolean> = Observable.combineLatest(
        informationService.isContentValidObservable,
        informationService.isDirtyObservable,
        informationService.childrenObservable
            .map { children -> children.count() > 0 }
            .distinctUntilChanged()
    ) { isContentValid, isDirty, hasChildren -> isContentValid && isDirty && hasChildren }
        .startWithItem(false)
        .distinctUntilChanged()
        .replayingShare()
    /**
     * Emits once; the cast throws ClassCastException if the configuration is another type.
     */
    override val routinePreviewObservable: Observable<RoutineTypePreview> = informationService.usingConfigurationSingle
        .toObservable()
        .map { configuration -> configuration as RoutineTypePreview }

    override fun onStart() { }

    override fun onStop() { }
}
