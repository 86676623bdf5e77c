/*
 * Joins the per-document preview streams into a single stream of preview lists, which re-emits the
 * whole list whenever any one preview updates.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object MediumObservablesCombiner : Function<List<Observable<UploadingMediumPreview>>, ObservableSource<List<MediumPreview>>> {
    override fun apply(mediumObservables: List<Observable<UploadingMediumPreview>>): ObservableSource<List<MediumPreview>> {
        // combineLatest emits only after every source has emitted at least once. Given an empty
        // list, it completes without emitting anything.
        return Observable.combineLatest(mediumObservables, MediumPreviewListCombiner)
    }
}
