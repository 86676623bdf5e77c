/*
 * Pairs the preview captured at construction with each media list it receives, with the preview
 * first and the list second.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

class CommentMediaPreviewPairer(
    private val preview: MediumPreview
) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {
    override fun apply(it: List<MediumPreview>): Pair<MediumPreview, List<MediumPreview>> = Pair(preview, it)
}
