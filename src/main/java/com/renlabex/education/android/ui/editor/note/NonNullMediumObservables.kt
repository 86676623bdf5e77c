/*
 * Drops null entries from a list of preview streams, keeping order, so the result can go to
 * combineLatest, which rejects null sources.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.UploadingMediumPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object NonNullMediumObservables : Function<List<Observable<UploadingMediumPreview>?>, List<Observable<UploadingMediumPreview>>> {

    override fun apply(it: List<Observable<UploadingMediumPreview>?>) = it.filterNotNull()
}
