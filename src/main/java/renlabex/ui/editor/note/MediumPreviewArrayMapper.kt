/*
 * Turns combineLatest's array of the latest previews, which is in source order, into a List of
 * MediumPreview in that same order.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

internal object MediumPreviewArrayMapper : Function<Array<Any>, List<MediumPreview>> {

    override fun apply(it: Array<Any>): List<MediumPreview> {
        return it.toList() as List<MediumPreview>
    }
}
