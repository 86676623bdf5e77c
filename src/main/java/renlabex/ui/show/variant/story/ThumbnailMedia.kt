/*
 * Keeps only media whose type allows a thumbnail, preserving their order.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

internal object ThumbnailMedia : Function<List<MediumPreview>, List<MediumPreview>> {

    override fun apply(media: List<MediumPreview>): List<MediumPreview> {
        return media.filter { medium -> medium.type.shouldShowThumbnail }
    }
}
