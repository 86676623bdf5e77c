/*
 * Maps a centre information service to its time zone stream for use as an RxJava mapper.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.TimeZone
import renlabex.data.service.centre.CentreInformationService

internal object TimeZoneSelector :
    Function<CentreInformationService, ObservableSource<out TimeZone>> {

    /**
     * The time zone is returned as a stream rather than a fixed value.
     */
    override fun apply(it: CentreInformationService): ObservableSource<out TimeZone> =
        it.timeZoneObservable
}
