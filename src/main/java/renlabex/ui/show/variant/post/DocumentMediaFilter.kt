/*
 * Keeps only the media whose type is Document, in their original order; with no documents the
 * result is an empty list.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType

internal object DocumentMediaFilter :
    Function<List<MediumPreview>, List<MediumPreview>> {

    override fun apply(media: List<MediumPreview>) = media
        .filter { it.type == MediumType.Document }
}
