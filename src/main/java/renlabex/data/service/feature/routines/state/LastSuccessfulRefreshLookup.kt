/*
 * Turns an optional collection state service into a stream of the optional time of its last
 * successful refresh, as an RxJava Function.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import renlabex.utility.extension.unwrap

object LastSuccessfulRefreshLookup :
  Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<Date>>> {

  /**
   * When unwrap yields no service, a single empty Optional is emitted, meaning no refresh time is
   * known.
   */
  override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Optional<Date>> =
    it.unwrap()?.lastSuccessfulRefreshObservable
      ?: Observable.just(Optional.empty())

}
