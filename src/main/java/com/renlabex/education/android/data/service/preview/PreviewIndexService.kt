package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

/**
 * A base service that supports indexing items for previews, where a preview is a lightweight view
 * of the content.
 *
 * @param Descriptor A uniquely identifiable key for an item to be previewed.
 */
interface PreviewIndexService<Descriptor> :
    FeatureScopedServiceType, WorkService, NextPageService, CountableService {

    /**
     * A stream of all previews matching the current context.
     */
    val previewsObservable: Observable<DiffedResult<Descriptor>>

    /**
     * A stream of updates for a specific preview matching the given descriptor.
     *
     * @param descriptor The descriptor of the item to be previewed.
     * @return An observable stream of updates for the preview.
     */
    fun previewObservable(descriptor: Descriptor): Observable<ContentPreview>

    /**
     * Refreshes the underlying data if it is stale.
     */
    fun refreshIfStale()
}
