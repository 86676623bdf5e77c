/*
 * Merges a list of per-medium preview streams into one stream of the current list of previews.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object MediumObservablesCombiner : Function<List<Observable<UploadingMediumPreview>>, ObservableSource<out List<MediumPreview>>?> {

    override fun apply(mediumObservables: List<Observable<UploadingMediumPreview>>): ObservableSource<out List<MediumPreview>> {
        // combineLatest emits only once every source has emitted, then again on any change; an
        // empty source list completes without emitting.
        return Observable.combineLatest(mediumObservables, MediumPreviewsCombiner)
    }
}
