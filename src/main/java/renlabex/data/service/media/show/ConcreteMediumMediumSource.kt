/*
 * Wraps a Media entity that needs no loading as a MediumSource. Its detail is built once, its
 * descriptor is read from that detail, and its detail observable emits that one detail.
 */
package renlabex.data.service.media.show

import io.reactivex.rxjava3.core.Observable

import renlabex.data.api.model.entity.Media
import renlabex.data.service.media.ConcreteMediumPreview
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumDetail

internal class ConcreteMediumMediumSource(medium: Media) : MediumSource {
    private val detail = ConcreteMediumDetail(medium, ConcreteMediumPreview(medium))

    override val mediumDescriptor: MediumDescriptor = detail.mediumDescriptor

    override val detailObservable: Observable<MediumDetail> = Observable.just(detail)

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun close() {
    }
}
