/*
 * Pairs a tapped medium preview with the media list of the comment it belongs to.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.moment.MomentsShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class CommentMediaPairs(
    private val momentsShowService: MomentsShowService
) : Function<Pair<MomentCommentDescriptor, MediumPreview>, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(pair: Pair<MomentCommentDescriptor, MediumPreview>): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        // The descriptor picks the comment to look up; the preview is only carried through into
        // the result.
        val (descriptor, preview) = pair

        // take(1) keeps only the first media list. ShouldShowThumbnailMedia then narrows that
        // list, and if nothing is left, HasMedia drops it, so the source completes without
        // emitting anything.
        return momentsShowService
            .commentsService
            .commentObservable(descriptor)
            .switchMap(CommentMediaObservable)
            .take(1)
            .map(ShouldShowThumbnailMedia)
            .filter(HasMedia)
            .map(PairWithCommentMedia(preview))
    }
}
