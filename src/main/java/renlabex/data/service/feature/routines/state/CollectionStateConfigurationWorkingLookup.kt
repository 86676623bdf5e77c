/*
 * Turns an optional collection state service into a stream of its configuration working flag, as
 * an RxJava Function.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.utility.extension.unwrap

object CollectionStateConfigurationWorkingLookup :
  Function<Optional<CentreCollectionStateService>, ObservableSource<out Boolean>> {

  /**
   * When unwrap yields no service, a single true is emitted, so a missing service counts as
   * working.
   */
  override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Boolean> =
    it.unwrap()?.configurationWorkingObservable
      ?: Observable.just(true)

}
