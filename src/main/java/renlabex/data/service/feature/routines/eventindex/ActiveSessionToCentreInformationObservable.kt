/*
 * Maps an optional education session to the stream of its active centre information service, so a
 * switch-map over session changes follows whichever centre is active.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.session.EducationSession
import renlabex.utility.extension.unwrap

internal object ActiveSessionToCentreInformationObservable : Function<Optional<EducationSession>, ObservableSource<out Optional<CentreInformationService>>> {
  override fun apply(
    optional: Optional<EducationSession>
  ): ObservableSource<out Optional<CentreInformationService>> {
    val session = optional.unwrap()
    // When unwrap yields null, one empty Optional is emitted and the stream completes, so
    // downstream sees "no centre" instead of waiting.
    return session?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty())
  }
}
