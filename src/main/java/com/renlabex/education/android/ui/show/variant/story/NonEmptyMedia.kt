/*
 * Filter test that passes only media lists holding at least one preview.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyMedia : Predicate<List<MediumPreview>> {
    override fun test(it: List<MediumPreview>): Boolean = it.isNotEmpty()
}
