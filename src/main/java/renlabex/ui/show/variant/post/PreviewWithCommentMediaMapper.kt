/*
 * Pairs the medium given at construction with each incoming comment media list, putting the fixed
 * medium first and the list second.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

import renlabex.data.service.media.MediumPreview

internal class PreviewWithCommentMediaMapper(
    private val preview: MediumPreview
) : Function<List<MediumPreview>, Pair<MediumPreview, List<MediumPreview>>> {

    override fun apply(it: List<MediumPreview>) = Pair(preview, it)
}
