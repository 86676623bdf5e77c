/*
 * Switches a comment preview to the stream of its media, for use as a switchMap step.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.media.MediumPreview

/**
 * Media of a comment.
 */
internal object CommentMediaObservable :
    Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    /**
     * The stream is returned as it is, so its emissions and completion are the comment's own.
     */
    override fun apply(it: CommentPreview): ObservableSource<out List<MediumPreview>> =
        it.mediaObservable
}
