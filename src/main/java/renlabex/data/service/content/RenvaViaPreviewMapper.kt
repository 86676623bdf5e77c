/*
 * Turns pending routine event previews into ContentActivityPreview.RenvaVia entries, dropping
 * duplicates before wrapping, so the output can be shorter than the input.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.editor.entity.garvaRioDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview

internal object RenvaViaPreviewMapper : Function<
    List<RenvaViaPreview>,
    List<ContentActivityPreview.RenvaVia>> {

    /**
     * distinctBy keeps the first occurrence in list order; two events with equal
     * garvaRioDescriptor values collapse to the earlier one, and an event without one survives
     * unless an equal renvaViaDescriptor came before it.
     */
    override fun apply(pendingEvents: List<RenvaViaPreview>): List<ContentActivityPreview.RenvaVia> {
        // one preview per event, keyed by its editor descriptor when it has one
        return pendingEvents
            .distinctBy { preview ->
                preview.renvaViaDescriptor.garvaRioDescriptor
                    ?: preview.renvaViaDescriptor
            }
            .map { preview -> ContentActivityPreview.RenvaVia(preview) }
    }
}
