/*
 * Hands back a comment preview's own media stream unchanged, so switchMap can follow the media of
 * the latest comment.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentMediaObservable : Function<CommentPreview, ObservableSource<out List<MediumPreview>>> {
    override fun apply(comment: CommentPreview): ObservableSource<out List<MediumPreview>> = comment.mediaObservable
}
