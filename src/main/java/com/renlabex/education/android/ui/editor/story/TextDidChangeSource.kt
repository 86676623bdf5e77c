/*
 * Merges the text-change streams of every Text and Title cell in the list into one Unit stream, so
 * an edit in any of those fields emits once. Other cell types are ignored.
 */
package com.renlabex.education.android.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TextDidChangeSource : Function<List<StoryEditorCell>, ObservableSource<out Unit>> {
    override fun apply(t: List<StoryEditorCell>): ObservableSource<out Unit> {
        val observables = ArrayList<Observable<Unit>>()
        t.forEach { element ->
            when (element) {
                is Text -> observables.add(element.viewModel.textDidChangeObservable)
                is Title -> observables.add(element.viewModel.textDidChangeObservable)
            }
        }
        // With no Text or Title cells the merge has no sources and completes at once.
        return Observable.merge(observables)
    }
}
