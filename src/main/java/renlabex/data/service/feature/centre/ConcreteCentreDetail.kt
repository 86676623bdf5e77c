/*
 * Adapts a fetched CentreAboutInfo to CentreDetail. Name, medium and descriptor are delegated to a
 * ConcreteCentrePreview built in init. Contact text is trimmed once at construction, and documents
 * are built lazily on first access.
 */
package renlabex.data.service.feature.centre

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

import renlabex.data.api.entity.CentreAboutInfo
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.concreteMediumPreview
import renlabex.utility.date.CentreTimeZoneProvider

class ConcreteCentreDetail(private val centreAboutInfo: CentreAboutInfo) : CentreDetail {

    /**
     * A null media list counts as empty, and only converted media of type Document are kept. For
     * example, two images and one document yield one entry.
     */
    override val documents: List<MediumPreview> by lazy {
        (centreAboutInfo.media ?: emptyList())
            .map { it.concreteMediumPreview }
            .filter { it.type == MediumType.Document }
    }

    private val centrePreview: CentrePreview
    override val displayName get() = centrePreview.displayName
    override val medium get() = centrePreview.medium
    override val centreDescriptor get() = centrePreview.centreDescriptor

    /**
     * Missing values become empty strings, so these fields are never null, and surrounding
     * whitespace is removed.
     */
    override val address: String = centreAboutInfo.contactAddress?.trim() ?: ""
    override val email: String = centreAboutInfo.emailAddress?.trim() ?: ""
    override val phone: String = centreAboutInfo.contactNumber?.trim() ?: ""
    override val website: String = centreAboutInfo.website?.trim() ?: ""
    override val about: String = centreAboutInfo.about?.trim() ?: ""

    /**
     * Always false: a detail never reports itself as selected.
     */
    override val isSelectedObservable: Observable<Boolean> get() = Observable.just(false)
    /**
     * Without a tz in the response, the provider keyed by descriptor is used. Because this is a
     * getter, it is re-evaluated on each access.
     */
    override val timeZone: TimeZone get() = centreAboutInfo.tzdbTimeZone ?: CentreTimeZoneProvider.timeZone(centreDescriptor)

    init {
        // The delegating getters read this only when called, which is after construction finishes.
        centrePreview = ConcreteCentrePreview(centreAboutInfo)
    }
}
