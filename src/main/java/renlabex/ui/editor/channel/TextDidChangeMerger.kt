/*
 * Combines the text-change signals of every text cell in an editor cell list into one stream.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Unit
import renlabex.ui.editor.channel.ChannelEditorCell.Text

internal object TextDidChangeMerger : Function<List<ChannelEditorCell>, ObservableSource<Unit>> {
    override fun apply(t: List<ChannelEditorCell>): ObservableSource<Unit> {
        // Non-text cells are dropped, so an empty or text-free list yields a merged stream that
        // completes without emitting.
        return Observable.merge(t.mapNotNull {
            when (it) {
                is Text -> it.viewModel.textDidChangeObservable
                else -> null
            }
        })
    }

}
