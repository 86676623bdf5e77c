/*
 * Exposes a comment preview's media stream so CommentPreviewPairs can switchMap onto it.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.media.MediumPreview

internal object MediaObservable : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {

    override fun apply(it: CommentPreview): ObservableSource<out List<MediumPreview>> {
        // The stream is handed back as is, with no filtering.
        return it.mediaObservable
    }
}
