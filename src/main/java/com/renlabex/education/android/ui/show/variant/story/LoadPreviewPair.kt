/*
 * Pairs a given preview with the medium previews of every element of the current story detail.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class LoadPreviewPair(private val storiesShowService: StoriesShowService)
    : Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    /**
     * take(1) reads only the first emitted detail and then completes. A missing detail gives an
     * empty list, which is still paired and emitted, unlike in CommentPreviewPairs.
     */
    override fun apply(preview: MediumPreview) =
        storiesShowService.storyDetailObservable
            .take(1)
            .map(StoryElementsOrEmpty)
            .map(FlattenMediumPreviews)
            .map(PairWithPreview(preview))
}
