/*
 * Pairs the fixed preview with each filtered comment media list, the same (preview, media) shape
 * that PairWithPreview produces.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

class PreviewPairForComments(private val preview: MediumPreview) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    override fun apply(it: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> {
        return Pair(preview, it)
    }
}
