/*
 * Folds the text-change streams of every text cell into one stream of Unit events; other cells are
 * skipped, and an empty list gives a stream that completes at once.
 */
package com.renlabex.education.android.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TextChangeMerger : Function<List<NoteEditorCell>, ObservableSource<out Unit>> {

    override fun apply(cells: List<NoteEditorCell>): ObservableSource<out Unit> {
        return Observable.merge(cells.mapNotNull {
            (it as? NoteEditorCell.Text)?.viewModel?.textDidChangeObservable
        })
    }
}
