/*
 * Turns an optional collection state service into a stream of its optional data error, as an
 * RxJava Function over streams of that service.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.utility.extension.unwrap

object CollectionStateErrorLookup :
  Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<DataError>>> {

  /**
   * When unwrap yields no service, a single empty Optional is emitted, so downstream sees no
   * error.
   */
  override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Optional<DataError>> =
    it.unwrap()?.errorObservable
      ?: Observable.just(Optional.empty())

}
