/*
 * Builds a CentrePreview from one of three sources: a Centre entity with the CentreService, an All
 * list entry with a caller-supplied selection stream, or an about-info response. Each constructor
 * fills the same read-only fields. They differ in where selection state comes from and in how the
 * time zone falls back.
 */
package renlabex.data.service.feature.centre

import centre.data.All
import centre.data.Centre

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

import renlabex.data.api.entity.CentreAboutInfo
import renlabex.data.service.centre.CentreService
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.utility.date.timeZone

class ConcreteCentrePreview : CentrePreview {
    override val displayName: String
    override val isSelectedObservable: Observable<Boolean>
    override val medium: MediumPreview?
    override val centreDescriptor: CentreDescriptor
    override val timeZone: TimeZone

    constructor(centre: Centre, centreService: CentreService) {
        displayName = centre.name
        medium = centre.profile_medium.concreteMediumPreview
        centreDescriptor = centre.centreDescriptor
        // If the entity has no tz, the descriptor's own time zone is used.
        timeZone = centre.tzdb_time_zone ?: centreDescriptor.timeZone

        // An empty active centre maps to false; otherwise the result is equality with this
        // centre's descriptor. distinctUntilChanged suppresses repeats, so switching between two
        // other centres emits nothing new.
        isSelectedObservable = centreService.activeCentreObservable
            .map { it.map { descriptor -> descriptor == centre.centreDescriptor }.orElse(false) }
            .distinctUntilChanged()
    }

    constructor(centreAll: All, isSelectedObservable: Observable<Boolean>) {
        displayName = centreAll.name
        medium = centreAll.profile_medium.concreteMediumPreview
        // The descriptor is built directly from the entry id.
        centreDescriptor = CentreDescriptor(centreAll.id)
        timeZone = centreAll.tzdb_time_zone ?: centreDescriptor.timeZone

        this.isSelectedObservable = isSelectedObservable
    }

    constructor(centreAboutInfo: CentreAboutInfo) {
        displayName = centreAboutInfo.name
        medium = centreAboutInfo.profileMedium?.concreteMediumPreview
        centreDescriptor = centreAboutInfo.centreDescriptor
        // Unlike the other constructors, this falls back to the device default zone rather than
        // the descriptor's. Selection is fixed to false.
        timeZone = centreAboutInfo.tzdbTimeZone ?: TimeZone.getDefault()

        isSelectedObservable = Observable.just(false)
    }
}
