/*
 * A predicate that passes only non-empty media lists, so an empty list emits nothing further down
 * the chain.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Predicate

object CommentMediaNonEmpty : Predicate<List<MediumPreview>> {
    override fun test(it: List<MediumPreview>): Boolean = it.isNotEmpty()
}
