/*
 * Derives an optional colour from the background colour of the first element of a moment detail.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorSource
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Background colour of the first element of a moment detail, if any.
 */
internal object DetailBackgroundColor : Function<Optional<MomentDetail>, Optional<ColorSource>> {
    /**
     * The result is built from a nullable chain, so any missing link gives an empty result.
     */
    override fun apply(detail: Optional<MomentDetail>): Optional<ColorSource> {
        // No detail, an empty element list or a first element without a colour all give null here.
        val backgroundColor = detail.unwrap()?.elements?.firstOrNull()?.backgroundColor
        val color = backgroundColor?.let(::ColorInt)

        // A null colour becomes an empty Optional.
        return color.toOptional()
    }
}
