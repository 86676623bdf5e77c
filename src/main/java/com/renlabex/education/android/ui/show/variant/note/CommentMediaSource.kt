/*
 * Used by the switchMap in CommentMediaPairs to move from a comment preview to that comment's own
 * stream of media lists.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object CommentMediaSource : Function<CommentPreview, ObservableSource<List<MediumPreview>>> {
    override fun apply(it: CommentPreview): ObservableSource<List<MediumPreview>> = it.mediaObservable
}
