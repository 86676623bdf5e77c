/*
 * Merges the text-change streams of every Text cell in a list into one Observable that emits when
 * any field changes.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object TextDidChangeObservableFunction : Function<List<NoteEditorCell>, ObservableSource<out Unit>> {
    override fun apply(t: List<NoteEditorCell>): ObservableSource<out Unit> =
        Observable.merge(
            t.mapNotNull { c ->
                when (c) {
                    is Text -> c.viewModel.textDidChangeObservable
                    else -> null
                }
            }
        )
}
