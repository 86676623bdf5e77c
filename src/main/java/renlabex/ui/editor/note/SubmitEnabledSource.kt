/*
 * On each Unit trigger, emits one submit-enabled Boolean. It pairs the first available editor
 * service, or an empty Optional, with the first view state, and SubmitEnabledSelector chooses the
 * value.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.ui.state.CommonStateViewModel

internal class SubmitEnabledSource(
    private val editorServiceObservable: Observable<NotesEditorService>,
    private val viewModel: NoteEditorViewModelImpl
) : Function<Unit, ObservableSource<out Boolean>> {
    @Suppress("RxLogInspection")
    override fun apply(unit: Unit): ObservableSource<out Boolean> {
        // The empty fallback is posted to the main thread, so a service emitted synchronously on
        // subscribe wins the take(1). stateViewModel must be a CommonStateViewModel, or the cast
        // throws.
        return Observable.combineLatest(
            Observable.merge(
                editorServiceObservable.map(OptionalServiceMapper),
                // The observable immediately above will never emit an empty optional so we
                // need this to ensure that we get at least one from somewhere.
                Observable.just(Optional.empty<NotesEditorService>())
                    .observeOn(AndroidSchedulers.mainThread())
            )
                .take(1),
            (viewModel.stateViewModel as CommonStateViewModel<*>).viewStateObservable.take(1),
            ServiceViewStatePairer
        )
            .flatMap(SubmitEnabledSelector)
    }
}
