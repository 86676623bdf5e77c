/*
 * Decides the submit-enabled value from an optional editor service and a view state. The result is
 * false when there is no service or the state is not Normal; otherwise it comes from the detail
 * service's submit flag.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.ui.ViewState
import renlabex.utility.extension.unwrap

internal object SubmitEnabledSelector : Function<Pair<Optional<NotesEditorService>, ViewState>, ObservableSource<out Boolean>> {

    override fun apply(pair: Pair<Optional<NotesEditorService>, ViewState>): ObservableSource<out Boolean> {
        val editorService = pair.first.unwrap()
        val viewState = pair.second

        return if (editorService == null) {
            Observable.just(false)
        } else {
            when (viewState) {
                // take(1) makes each pair yield one Boolean: for example, Normal with canSubmit
                // emitting true then false gives only true.
                ViewState.Normal -> editorService.detailService.canSubmitObservable.take(1)
                else -> Observable.just(false)
            }
        }
    }
}
