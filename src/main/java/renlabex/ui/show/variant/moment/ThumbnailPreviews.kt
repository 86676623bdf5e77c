package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

/**
 * Keeps only the previews whose type shows a thumbnail.
 */
internal object ThumbnailPreviews : Function<List<MediumPreview>, List<MediumPreview>> {
    /**
     * Copies into a new mutable list; order is kept and previews without a thumbnail type are
     * dropped.
     */
    override fun apply(media: List<MediumPreview>): List<MediumPreview> =
        media.filterTo(mutableListOf()) { it.type.shouldShowThumbnail }
}
