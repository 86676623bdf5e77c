/*
 * Declares the feature-scoped contract for listing centres as descriptors, watching one centre's
 * preview and choosing which centre is active.
 */
package com.renlabex.education.android.data.service.centre

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

interface CentreSwitchService : FeatureScopedServiceType {

    /**
     * Descriptors arrive wrapped in DiffedResult rather than as a plain list.
     */
    val centresObservable: Observable<DiffedResult<CentreDescriptor>>
    fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview>

    fun setActive(centre: CentreDescriptor)
}
