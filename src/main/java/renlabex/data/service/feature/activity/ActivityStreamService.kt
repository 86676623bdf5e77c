/*
 * Declares the paged, countable activity stream: an observable of diffed descriptor lists and a
 * per-descriptor preview stream, alongside the working, next-page and count members of the
 * inherited service interfaces.
 */
package renlabex.data.service.feature.activity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.NextPageService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.utility.diff.DiffedResult

interface ActivityStreamService : FeatureScopedServiceType, WorkService, NextPageService, CountableService {
    val activityObservable: Observable<DiffedResult<ActivityDescriptor>>
    fun activityPreviewObservable(descriptor: ActivityDescriptor): Observable<ActivityPreview>
}
