/*
 * Filters out empty preview lists in a stream.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.media.MediumPreview

/**
 * Lets only non-empty preview lists pass.
 */
internal object NonEmptyPreviews : Predicate<List<MediumPreview>> {
    /**
     * A list with one or more previews passes.
     */
    override fun test(it: List<MediumPreview>): Boolean = it.isNotEmpty()
}
