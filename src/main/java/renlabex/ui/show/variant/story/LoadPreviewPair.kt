/*
 * Pairs a tapped preview with all medium previews found across the story's elements.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.show.StoriesShowService

internal class LoadPreviewPair(private val storiesShowService: StoriesShowService) : Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(preview: MediumPreview): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        // take(1) reads one snapshot of the story detail, so the pair reflects the story at that
        // moment; an absent detail pairs the preview with an empty list.
        return storiesShowService
            .storyDetailObservable
            .take(1)
            .map(ElementsOrEmpty)
            .map(FlattenMediumPreviews)
            .map(PairPreviewWithMedia(preview))
    }
}
