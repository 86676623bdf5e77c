/*
 * Keeps only media whose type has shouldShowThumbnail set, in their original order; an empty input
 * gives an empty list.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.media.MediumPreview

internal object ThumbnailMediaFilterMapper : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>) =
        media.filter { it.type.shouldShowThumbnail }
}
