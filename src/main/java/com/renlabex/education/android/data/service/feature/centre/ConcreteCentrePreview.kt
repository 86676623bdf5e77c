/*
 * Builds a CentrePreview from either a Centre record or an All record, taking the name, medium,
 * descriptor and time zone from that record. When the record carries no time zone, the time zone
 * falls back to one derived from the descriptor. In the first constructor, selection state comes
 * from the centre service's active-centre stream; in the second, the caller passes it in.
 */
package com.renlabex.education.android.data.service.feature.centre

import centre.data.All
import centre.data.Centre

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.utility.date.getTimeZone
import com.renlabex.education.android.data.service.centre.CentreService
import com.renlabex.education.android.data.service.centre.getCentreDescriptor

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

class ConcreteCentrePreview : CentrePreview {

    override val displayName: String

    override val medium: MediumPreview

    override val centreDescriptor: CentreDescriptor

    override val timeZone: TimeZone

    override val isSelectedObservable: Observable<Boolean>

    constructor(
        centre: Centre,
        centreService: CentreService
    ) {
        displayName = centre.name
        medium = centre.profile_medium.getConcreteMediumPreview()
        centreDescriptor = centre.getCentreDescriptor()
        timeZone = centre.tzdb_time_zone ?: centreDescriptor.getTimeZone()
        // Emits true only when an active centre is present and equals this centre's descriptor,
        // and an empty value maps to false. distinctUntilChanged drops repeated values, so
        // subscribers see only changes.
        isSelectedObservable = centreService
            .activeCentreObservable
            .map { activeCentreDescriptor ->
                activeCentreDescriptor
                    .map { it == centre.getCentreDescriptor() }
                    .orElse(false)
            }
            .distinctUntilChanged()
    }

    constructor(
        centreAll: All,
        isSelectedObservable: Observable<Boolean>
    ) {
        displayName = centreAll.name
        medium = centreAll.profile_medium.getConcreteMediumPreview()
        centreDescriptor = CentreDescriptor(centreAll.id)
        timeZone = centreAll.tzdb_time_zone ?: centreDescriptor.getTimeZone()
        this.isSelectedObservable = isSelectedObservable
    }
}
