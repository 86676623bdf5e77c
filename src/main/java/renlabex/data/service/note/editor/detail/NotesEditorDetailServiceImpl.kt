/*
 * Derives editor details from NotesEditorInformationService. The centre and the editor type come
 * straight from it, while canSubmitObservable merges content, media, child selection and dirty
 * state into one flag. Content is throttled to at most one value per 100 ms on
 * backgroundScheduler, and whitespace-only text counts as empty. onStart and onStop do nothing, so
 * every stream is built as a field at construction.
 */
package renlabex.data.service.note.editor.detail

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

import java.util.concurrent.TimeUnit

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor

internal class NotesEditorDetailServiceImpl(
    private val informationService: NotesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    NotesEditorDetailService {
    override val evmeMexDescriptor: EvmeMexDescriptor =
        informationService.evmeMexDescriptor
    override val centreObservable: Observable<CentreDescriptor> =
        informationService.centreObservable
            .map { it.centreDescriptor }
            .distinctUntilChanged()
    /**
     * Decided once at construction: a null noteId gives New, any non-null noteId gives Edit.
     */
    override val typeSingle: Single<NotesEditorType> = if (evmeMexDescriptor.noteId == null)
        Single.just(NotesEditorType.New)
    else
        Single.just(NotesEditorType.Edit)

    // Submittable when there is text or media, a child is selected, and an edited note has changes
    override val canSubmitObservable: Observable<Boolean> =
        Observable.combineLatest(
            Observable.combineLatest(
                informationService.contentObservable
                    .throttleLatest(100L, TimeUnit.MILLISECONDS, backgroundScheduler, true)
                    .map { !it.trim().isBlank() }
                    .distinctUntilChanged(),
                informationService.hasAnyMediaObservable,
                BiFunction { a, b -> a || b }
            ),
            informationService.childObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            typeSingle
                .toObservable()
                .flatMap { type ->
                    if (type === NotesEditorType.New) {
                        // For a new note the dirty condition is always met, so only content or
                        // media plus a selected child decide the flag.
                        Observable.just(true)
                    } else {
                        // combineLatest emits only after every source has emitted, so until this
                        // stream emits, the output stays at the leading false from startWith;
                        // replayingShare then gives late subscribers the latest flag.
                        informationService.isDirtyObservable
                    }
                },
            Function3<Boolean, Boolean, Boolean, Boolean> { contentValid, hasChildren, isDirtyEnough ->
                contentValid && hasChildren && isDirtyEnough
            }
        )
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .replayingShare()

    override fun onStart() {}

    override fun onStop() {}
}
