/*
 * Maps centre information to its time zone stream, returned as an ObservableSource so that flatMap
 * or switchMap can follow time zone changes for each centre.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import java.util.TimeZone

private object TimeZoneSelector :
    Function<CentreInformationService, ObservableSource<out TimeZone>> {
    override fun apply(information: CentreInformationService): ObservableSource<out TimeZone> {
        return information.timeZoneObservable
    }
}
