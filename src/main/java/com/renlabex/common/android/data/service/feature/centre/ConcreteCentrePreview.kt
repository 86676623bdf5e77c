/*
 * Copies the name, profile medium, descriptor and time zone out of a CentreAboutInfo once, at
 * construction, to serve a CentrePreview that never reports itself as selected.
 */
package com.renlabex.common.android.data.service.feature.centre

import com.renlabex.common.android.data.api.entity.CentreAboutInfo
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.concreteMediumPreview

import io.reactivex.rxjava3.core.Observable

import java.util.TimeZone

internal class ConcreteCentrePreview(centreAboutInfo: CentreAboutInfo) : CentrePreview {

    override val displayName = centreAboutInfo.name
    override val medium: MediumPreview? = centreAboutInfo.profileMedium?.concreteMediumPreview
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false)
    override val centreDescriptor = centreAboutInfo.centreDescriptor
    /**
     * Falls back to the device's default zone when the record has none.
     */
    override val timeZone: TimeZone = centreAboutInfo.tzdbTimeZone ?: TimeZone.getDefault()

}
