/*
 * Collects the size-invalidation streams of every Media cell in the list and merges them into one
 * Unit stream; other cell types add nothing.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RemitToInvalidateLayoutObservable : Function<List<StoryEditorCell>, ObservableSource<out Unit>> {
    override fun apply(t: List<StoryEditorCell>): ObservableSource<out Unit> {
        val observables = ArrayList<Observable<Unit>>()
        t.forEach {
            when (it) {
                is Media -> observables.add(it.viewModel.invalidateSizeObservable)
            }
        }
        // With no Media cells the merge has no sources and completes at once.
        return Observable.merge(observables)
    }
}
