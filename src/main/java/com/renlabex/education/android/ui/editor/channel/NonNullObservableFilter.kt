/*
 * Removes null entries from a list of preview streams, keeping the remaining document observables
 * in their original order. An empty or all-null input gives an empty list.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object NonNullObservableFilter : Function<List<Observable<UploadingMediumPreview>?>, List<Observable<UploadingMediumPreview>>> {
    override fun apply(it: List<Observable<UploadingMediumPreview>?>): List<Observable<UploadingMediumPreview>> {
        return it.filterNotNull()
    }
}
