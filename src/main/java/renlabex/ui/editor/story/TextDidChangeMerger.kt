/*
 * Merges text-change signals from every Text and Title cell into one Unit stream, ignoring other
 * cell types.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

object TextDidChangeMerger : Function<List<StoryEditorCell>, ObservableSource<Unit>> {
    /**
     * When no cell is a Text or Title, the merged stream completes at once without emitting.
     */
    override fun apply(cells: List<StoryEditorCell>) =
        Observable.merge(cells.mapNotNull { cell ->
            when (cell) {
                is Text -> cell.viewModel.textDidChangeObservable
                is Title -> cell.viewModel.textDidChangeObservable
                else -> null
            }
        }.toList())
}
