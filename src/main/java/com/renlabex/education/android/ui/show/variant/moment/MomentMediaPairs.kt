/*
 * Pairs a tapped medium preview with every medium preview across the elements of the current
 * moment.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.moment.MomentsShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class MomentMediaPairs(
    private val momentsShowService: MomentsShowService
) : Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(preview: MediumPreview): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        // take(1) uses only the current detail. An absent detail becomes an empty list, and unlike
        // the comment path, an empty list is still emitted.
        return momentsShowService
            .momentDetailObservable
            .take(1)
            .map(ElementsOf)
            .map(MediumPreviewsOf)
            .map(PairWithMomentMedia(preview))
    }
}
