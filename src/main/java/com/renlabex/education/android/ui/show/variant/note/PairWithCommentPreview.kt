/*
 * Pairs the preview captured at construction with each media list it receives, preview first;
 * CommentMediaPairs uses it as its final step.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal class PairWithCommentPreview(private val preview: MediumPreview) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    override fun apply(it: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> = preview to it
}
