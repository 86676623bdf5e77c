/*
 * Contract for a service that shows a list of media. mediaSingle yields the descriptors, and
 * detailObservable maps one descriptor to its detail stream. Instances come from Factory for a
 * given list of MediaShowItem.
 */
package com.renlabex.education.android.data.service.media.show

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumDetail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface MediaShowService : FeatureScopedServiceType, CountableService {

    val mediaSingle: Single<List<MediumDescriptor>>

    /**
     * Takes a descriptor, such as one from mediaSingle, and returns a stream of that medium's
     * detail.
     */
    fun detailObservable(descriptor: MediumDescriptor): Observable<MediumDetail>

    interface Factory {
        fun create(media: List<MediaShowItem>): MediaShowService
    }
}
