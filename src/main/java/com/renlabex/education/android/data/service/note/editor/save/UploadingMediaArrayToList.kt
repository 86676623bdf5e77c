/*
 * Turns the array that RxJava zip hands to its combiner into a list of uploading media previews,
 * keeping the array's order.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.functions.Function

internal object UploadingMediaArrayToList: Function<Array<Any?>, List<UploadingMediumPreview>> {

    override fun apply(it: Array<Any?>): List<UploadingMediumPreview> {
        // No element is checked here, so a wrong type shows up only when it is read as
        // UploadingMediumPreview.
        @Suppress("UNCHECKED_CAST")
        return (it.toList() as List<UploadingMediumPreview>)
    }

}
