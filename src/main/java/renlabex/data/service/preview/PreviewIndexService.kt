/*
 * Declares the shared contract for preview indexes over a descriptor type: a diffed stream of the
 * whole index, a preview stream for one descriptor, and a refresh hook, on top of paging, counting
 * and work tracking.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.NextPageService
import renlabex.data.service.WorkService
import renlabex.utility.diff.DiffedResult

interface PreviewIndexService<Descriptor> : FeatureScopedServiceType, WorkService, NextPageService, CountableService {
    val previewsObservable: Observable<DiffedResult<Descriptor>>
    fun previewObservable(descriptor: Descriptor): Observable<ContentPreview>

    fun refreshIfStale()
}
