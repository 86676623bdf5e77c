/*
 * Keeps only previews whose type is Document, in their original order. An empty input, or one
 * without documents, yields an empty list.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import io.reactivex.rxjava3.functions.Function

internal object DocumentFilter : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(
        it: List<MediumPreview>
    ): List<MediumPreview> = it.filter { it.type == MediumType.Document }
}
