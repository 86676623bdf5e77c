/*
 * Pairs the preview given at construction with each received media list, preview first. It behaves
 * like PairWithPreview, but keeps the preview private.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal class PairWithPreviewMedia(
    private val preview: MediumPreview
) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    override fun apply(it: List<MediumPreview>) = preview to it
}
