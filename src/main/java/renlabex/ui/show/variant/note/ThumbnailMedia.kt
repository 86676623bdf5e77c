/*
 * Keeps only media whose type says a thumbnail should be shown, in their original order; an empty
 * input gives an empty list.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

object ThumbnailMedia : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>): List<MediumPreview> {
        return media.filter { it.type.shouldShowThumbnail }
    }
}
