/*
 * Merges the invalidate-size streams of every Media cell's view model into one Unit stream.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

object InvalidateLayoutMerger : Function<List<StoryEditorCell>, ObservableSource<Unit>> {
    /**
     * Cells that are not Media, or yield no stream, add nothing; with none left the merge
     * completes at once.
     */
    override fun apply(cells: List<StoryEditorCell>) =
        Observable.merge(cells.mapNotNull { cell -> (cell as? Media)?.viewModel?.invalidateSizeObservable }.toList())
}
