/*
 * Exposes a comment preview's media stream for switchMap, so each new comment emission replaces
 * the previous media subscription.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.media.MediumPreview

object CommentMediaSource : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    override fun apply(it: CommentPreview): ObservableSource<out List<MediumPreview>> {
        return it.mediaObservable
    }
}
