/*
 * Filter predicate that passes only media lists with at least one item, so empty comment media
 * produce no pair.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.media.MediumPreview

object NonEmptyMedia : Predicate<List<MediumPreview>> {
    override fun test(it: List<MediumPreview>): Boolean {
        return !it.isEmpty()
    }
}
