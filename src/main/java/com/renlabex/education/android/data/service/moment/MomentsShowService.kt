/*
 * Defines showing one moment. A factory makes one service per moment descriptor, and the service
 * exposes the moment detail as a stream of optional values, its comments service and a stream of
 * media upload services.
 */
package com.renlabex.education.android.data.service.moment

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptorConvertible
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsService

import io.reactivex.rxjava3.core.Observable

interface MomentsShowService : FeatureScopedServiceType, WorkService, MomentDescriptorConvertible {

    interface Factory {
        fun create(momentDescriptor: MomentDescriptor): MomentsShowService
    }

    /**
     * Values are optional, so consumers must handle an empty detail.
     */
    val momentDetailObservable: Observable<Optional<MomentDetail>>
    val commentsService: MomentsShowCommentsService
    val mediaUploadServiceObservable: Observable<MediaUploadService>
}
