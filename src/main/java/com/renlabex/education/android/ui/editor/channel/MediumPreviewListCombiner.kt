/*
 * Turns combineLatest's array of latest values into a list of previews in source order, which
 * relies on every source emitting MediumPreview values.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.functions.Function

internal object MediumPreviewListCombiner : Function<Array<Any?>, List<MediumPreview>> {
    override fun apply(it: Array<Any?>): List<MediumPreview> {
        return it.toList() as List<MediumPreview>
    }
}
