/*
 * Answers once, for each Unit trigger, whether the note can be submitted right now. It pairs the
 * first editor service with the first view state. If no service has arrived, an empty optional
 * takes the service's place. It reports the service's can-submit value only when the view state is
 * Normal and reports false otherwise.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorServiceCanSubmit(
    private val editorServiceObservable: Observable<NotesEditorService>,
    private val viewModel: NoteEditorViewModelImpl
) : Function<Unit, ObservableSource<out Boolean>> {

    /**
     * This fallback emits an empty optional through the main-thread scheduler. Merged with the
     * service stream, it lets take(1) keep whichever value comes first, so a missing service
     * cannot leave the check waiting.
     */
    private val mainThreadEmptyOptionalObservable =
        Observable.just(Optional.empty()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(t: Unit): ObservableSource<out Boolean> {
        return Observable.combineLatest(
            Observable.merge(
                editorServiceObservable.map(
                    EditorServiceOptionalMapper
                ),
                mainThreadEmptyOptionalObservable
            ).take(1),
            viewModel.stateViewModel.viewStateObservable.take(1)
        ) { optional, viewState -> optional to viewState }
            .flatMap { (optional: Optional<NotesEditorService>, viewState) ->
                optional.unwrap()?.let { editorService ->
                    when (viewState) {
                        // Example: with a service present and state Normal, the service's first
                        // can-submit value is emitted. Any other view state, or an empty optional,
                        // gives false without subscribing to the service's stream.
                        ViewState.Normal -> editorService.detailService.canSubmitObservable.take(
                            1
                        )
                        else -> Observable.just(false)
                    }
                } ?: Observable.just(false)
            }
    }
}
