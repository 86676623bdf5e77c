/*
 * Builds a pair of the preview held by the instance and the comment media passed in.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

/**
 * Pairs the selected preview with the comment's media.
 */
internal class PairWithCommentMedia(private val preview: MediumPreview) :
    Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    /**
     * The preview is fixed when the instance is created.
     */
    override fun apply(it: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> =
        preview to it
}
