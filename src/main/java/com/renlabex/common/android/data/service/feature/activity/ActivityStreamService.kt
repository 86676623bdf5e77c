/*
 * Declares the activity feed contract: a stream of descriptor diffs for the list and a
 * per-descriptor preview stream, plus the working, paging, error and count signals inherited from
 * the service interfaces it extends.
 */
package com.renlabex.common.android.data.service.feature.activity

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

interface ActivityStreamService : FeatureScopedServiceType, WorkService,
    NextPageService, CountableService {
    /**
     * Emits the current preview for one descriptor as the feed's data changes.
     */
    fun activityPreviewObservable(descriptor: ActivityDescriptor): Observable<ActivityPreview>
    val activityObservable: Observable<DiffedResult<ActivityDescriptor>>
}
