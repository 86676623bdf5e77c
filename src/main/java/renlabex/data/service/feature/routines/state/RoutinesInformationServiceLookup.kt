/*
 * Turns an optional collection state service into a stream of its optional routines information
 * service. It is an RxJava Function, so a change of state service can switch to the new inner
 * stream.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.unwrap

object RoutinesInformationServiceLookup :
  Function<
      Optional<CentreCollectionStateService>,
      ObservableSource<out Optional<CentreRoutinesInformationService>>
      > {

  /**
   * When unwrap yields no service, a single empty Optional is emitted instead of a stream from a
   * service.
   */
  override fun apply(
    stateService: Optional<CentreCollectionStateService>
  ): ObservableSource<out Optional<CentreRoutinesInformationService>> =
    stateService.unwrap()?.routinesInformationServiceObservable
      ?: Observable.just(Optional.empty())

}
