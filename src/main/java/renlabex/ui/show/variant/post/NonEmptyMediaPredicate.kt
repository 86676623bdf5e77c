/*
 * Lets a post's media list through only when it is non-empty; an empty list is filtered out.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Predicate

import renlabex.data.service.media.MediumPreview

internal object NonEmptyMediaPredicate : Predicate<List<MediumPreview>> {
    override fun test(it: List<MediumPreview>) = it.isNotEmpty()
}
