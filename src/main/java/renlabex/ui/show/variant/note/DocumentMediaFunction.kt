/*
 * Keeps only the media previews whose type is MediumType.Document, in their original order; an
 * empty list maps to an empty list.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType

object DocumentMediaFunction : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>): List<MediumPreview> {
        return media!!.filter { it.type == MediumType.Document }
    }
}
