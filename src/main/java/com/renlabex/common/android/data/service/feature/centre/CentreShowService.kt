package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.di.RetainedFactoryType

import io.reactivex.rxjava3.core.Observable

interface CentreShowService: FeatureScopedServiceType, WorkService, CentreDescriptorConvertible {
    /** An observable of coarse centre information. */
    val centrePreviewObservable: Observable<CentrePreview>

    /** An observable of detailed centre information. Emits whenever new information is loaded. */
    val centreDetailObservable: Observable<CentreDetail>

    /**
     * Service instances are keyed by centre descriptor, so requests for the same centre share one
     * service.
     */
    interface Factory: RetainedFactoryType<CentreDescriptor, CentreShowService> {
        operator fun get(centreDescriptor: CentreDescriptor): CentreShowService
    }
}
