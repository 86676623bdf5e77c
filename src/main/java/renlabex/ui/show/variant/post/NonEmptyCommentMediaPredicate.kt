/*
 * Lets a comment's media list through only when it holds at least one item, so empty lists emit
 * nothing.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Predicate

import renlabex.data.service.media.MediumPreview

internal object NonEmptyCommentMediaPredicate : Predicate<List<MediumPreview>> {
    override fun test(it: List<MediumPreview>) = it.isNotEmpty()
}
