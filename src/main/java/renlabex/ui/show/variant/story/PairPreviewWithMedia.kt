/*
 * Pairs a tapped preview, fixed at construction, with each incoming media list, preview first;
 * LoadPreviewPair uses it.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

internal class PairPreviewWithMedia(private val preview: MediumPreview) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {

    override fun apply(it: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> {
        return preview to it
    }
}
