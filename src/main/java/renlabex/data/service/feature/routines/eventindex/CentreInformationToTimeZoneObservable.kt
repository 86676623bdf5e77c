/*
 * Switch-map step from a centre information service to its time zone stream, so time zone values
 * follow the centre currently emitted.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.TimeZone
import renlabex.data.service.centre.CentreInformationService

internal object CentreInformationToTimeZoneObservable : Function<CentreInformationService, ObservableSource<out TimeZone>> {
  override fun apply(
    service: CentreInformationService
  ): ObservableSource<out TimeZone> = service.timeZoneObservable
}
