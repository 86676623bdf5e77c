/*
 * Derives the routine event editor's detail-screen state from a
 * RoutinesEventEditorInformationService and keeps no state of its own. The type and the preview
 * pass straight through from the information service. Submit eligibility merges its validity,
 * dirtiness and child count into one shared boolean stream that starts at false.
 */
package renlabex.data.service.feature.routines.editor.detail

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.service.feature.routines.entity.RoutineTypePreview

/**
 * combineLatest emits nothing until all three sources have emitted, so startWith supplies false in
 * the meantime. distinctUntilChanged drops repeats, and replayingShare gives late subscribers the
 * latest value. Example: valid and dirty with zero children gives false, and adding one child
 * flips it to true.
 */
internal class RoutinesEventEditorDetailServiceImpl(
    private val informationService: RoutinesEventEditorInformationService
) : FeatureScopedService(),
    RoutinesEventEditorDetailService {

    override val typeSingle =
        informationService.typeSingle

    // Submitting needs valid content, unsaved changes and at least one child.
    override val canSubmitObservable: Observable<Boolean> =
        Observable.combineLatest(
            informationService.isContentValidObservable,
            informationService.isDirtyObservable,
            informationService.childrenObservable.map { it.count() > 0 }.distinctUntilChanged()
        ) { isValid, isDirty, hasAtLeastOneChild ->
            isValid && isDirty && hasAtLeastOneChild
        }.startWith(Observable.just(false))
            .distinctUntilChanged()
            .replayingShare()

    /**
     * The source is a Single, so this emits at most once: the using configuration cast to
     * RoutineTypePreview.
     */
    override val routinePreviewObservable =
        informationService.usingConfigurationSingle.toObservable()
            .map { it as RoutineTypePreview }

    /**
     * Both lifecycle hooks are empty because every stream here is assembled at construction and
     * runs only while subscribed.
     */
    override fun onStart() {}

    override fun onStop() {}
}
