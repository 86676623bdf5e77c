/*
 * Predicate that lets a media list through only when it holds at least one preview.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.media.MediumPreview

internal object NonEmptyMedia : Predicate<List<MediumPreview>> {

    override fun test(it: List<MediumPreview>): Boolean {
        return it.isNotEmpty()
    }
}
