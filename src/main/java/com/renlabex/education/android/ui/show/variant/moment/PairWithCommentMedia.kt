package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

/**
 * Pairs the preview fixed at construction with each media list it receives, with the preview first
 * and the list second.
 */
internal class PairWithCommentMedia(
    private val preview: MediumPreview
) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    override fun apply(media: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> = Pair(preview, media)
}
