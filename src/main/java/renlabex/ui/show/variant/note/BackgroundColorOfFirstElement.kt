/*
 * Maps an optional note detail to an optional color source built from its first element's
 * background color.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.preview.NoteDetail
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

object BackgroundColorOfFirstElement : Function<Optional<NoteDetail>, Optional<ColorSource>> {
    override fun apply(detail: Optional<NoteDetail>): Optional<ColorSource> {
        // A missing detail, null elements, an empty list or a null background color all give null
        // before toOptional; otherwise the raw value is wrapped in ColorInt.
        return detail.unwrap()?.elements?.firstOrNull()?.backgroundColor?.let { colorSource ->
            ColorInt(colorSource)
        }.toOptional()
    }
}
