/*
 * Pairs a selected preview with every medium preview of the current moment detail, flattened
 * across its elements.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.moment.MomentsShowService

/**
 * Pairs a preview with all media previews of the current moment detail.
 */
internal class PreviewWithMedia(private val service: MomentsShowService) :
    Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {
    /**
     * Reads only the first detail emission; a missing detail still emits one pair, with an empty
     * media list, because DetailElements maps it to no elements.
     */
    override fun apply(preview: MediumPreview): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> =
        service.momentDetailObservable
            .take(1L)
            .map(DetailElements)
            .map(FlattenMediumPreviews)
            .map(PairWithPreview(preview))
}
