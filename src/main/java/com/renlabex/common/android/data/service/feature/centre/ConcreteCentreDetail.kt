/*
 * Adapts one CentreAboutInfo record into a CentreDetail, with trimmed contact and about text and
 * only document media. Name, medium and descriptor come from an internal ConcreteCentrePreview
 * built from the same record, so both views agree on them.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.api.entity.CentreAboutInfo
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.utility.date.CentreTimeZoneProvider

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

class ConcreteCentreDetail(private val centreAboutInfo: CentreAboutInfo) : CentreDetail {

    private val centrePreview: CentrePreview = ConcreteCentrePreview(centreAboutInfo)
    /**
     * Each missing text field becomes an empty string before trimming, so these values are never
     * null.
     */
    override val address: String = (centreAboutInfo.contactAddress ?: "").trim()
    override val email: String = (centreAboutInfo.emailAddress ?: "").trim()
    override val phone: String = (centreAboutInfo.contactNumber ?: "").trim()
    override val website: String = (centreAboutInfo.website ?: "").trim()
    override val about: String = (centreAboutInfo.about ?: "").trim()
    /**
     * Lazy, so media are converted and filtered once, on first access; a null media list gives an
     * empty list.
     */
    override val documents: List<MediumPreview> by lazy {
        centreAboutInfo.media.orEmpty().map { it.concreteMediumPreview }.filter { it.type == MediumType.Document }
    }
    override val displayName
        get() = centrePreview.displayName
    override val medium
        get() = centrePreview.medium
    override val isSelectedObservable: Observable<Boolean>
        get() = Observable.just(false)
    override val centreDescriptor
        get() = centrePreview.centreDescriptor
    /**
     * Recomputed on each read: the record's own zone wins, and otherwise the zone is looked up
     * from the centre descriptor.
     */
    override val timeZone: TimeZone
        get() = centreAboutInfo.tzdbTimeZone ?: CentreTimeZoneProvider.timeZone(centreDescriptor)

}
