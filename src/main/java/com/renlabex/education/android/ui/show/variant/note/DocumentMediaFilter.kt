/*
 * Keeps only the media of Document type from a preview list, in their original order; a list
 * without documents gives an empty list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import io.reactivex.rxjava3.functions.Function

internal object DocumentMediaFilter : Function<List<MediumPreview>, List<MediumPreview>> {
    override fun apply(media: List<MediumPreview>) = media.filter { it.type == MediumType.Document }
}
