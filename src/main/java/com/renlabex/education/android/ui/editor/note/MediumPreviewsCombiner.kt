/*
 * Converts the latest-values array from combineLatest into a list of medium previews.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.MediumPreview

import io.reactivex.rxjava3.functions.Function

internal object MediumPreviewsCombiner : Function<Array<Any?>, List<MediumPreview>> {

    override fun apply(it: Array<Any?>): List<MediumPreview> {
        // List order matches the order of the source streams.
        return it.toList() as List<MediumPreview>
    }
}
