/*
 * Rx function that switches from a centre information service to that service's time zone stream,
 * so downstream code follows the centre's time zone as it updates.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.TimeZone

internal object CentreInformationToTimeZone : Function<CentreInformationService, ObservableSource<out TimeZone>> {
    override fun apply(t: CentreInformationService): ObservableSource<out TimeZone> {
        return t.timeZoneObservable
    }
}
