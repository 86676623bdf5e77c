/*
 * Returns true when the preview list holds at least one medium of any type, and false for an empty
 * list.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal object HasMediaPredicate : Function<List<MediumPreview>, Boolean> {
    override fun apply(
        it: List<MediumPreview>
    ): Boolean = (it.isNotEmpty())
}
