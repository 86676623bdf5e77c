/*
 * Selects a comment preview's media observable; used with switchMap, each new comment preview
 * replaces the previous media subscription.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.media.MediumPreview

internal object MediaObservableSwitchMapper : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    override fun apply(it: CommentPreview) = it.mediaObservable
}
