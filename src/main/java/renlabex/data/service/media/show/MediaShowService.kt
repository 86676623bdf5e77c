/*
 * Feature-scoped, countable service that lists the descriptors of a set of show items and gives
 * each descriptor's detail as an observable. Its Factory creates one instance per item list.
 */
package renlabex.data.service.media.show

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail

interface MediaShowService : FeatureScopedServiceType, CountableService {
    interface Factory {
        fun create(media: List<MediaShowItem>): MediaShowService
    }

    val mediaSingle: Single<List<MediumDescriptor>>

    fun detailObservable(descriptor: MediumDescriptor): Observable<MediumDetail>
}
