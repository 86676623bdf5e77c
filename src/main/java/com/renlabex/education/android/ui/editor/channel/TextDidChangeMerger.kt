/*
 * Merges the text-change streams of every text cell in a list into one stream and ignores media
 * and document cells.
 */
package com.renlabex.education.android.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TextDidChangeMerger : Function<List<ChannelEditorCell>, ObservableSource<Unit>> {
    /**
     * If the list has no text cells, merging the empty list completes at once without emitting
     * anything.
     */
    override fun apply(cells: List<ChannelEditorCell>) =
            Observable.merge(
                    cells.mapNotNull { atCell ->
                        when (atCell) {
                            is Text -> atCell.viewModel.textDidChangeObservable
                            else -> null
                        }
                    }
            )
}
