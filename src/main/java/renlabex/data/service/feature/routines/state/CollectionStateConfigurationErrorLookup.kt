/*
 * Turns an optional collection state service into a stream of its optional configuration error, as
 * an RxJava Function over streams of that service.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.utility.extension.unwrap

object CollectionStateConfigurationErrorLookup :
  Function<Optional<CentreCollectionStateService>, ObservableSource<out Optional<DataError>>> {

  /**
   * When unwrap yields no service, a single empty Optional is emitted, so downstream sees no
   * configuration error.
   */
  override fun apply(it: Optional<CentreCollectionStateService>): ObservableSource<out Optional<DataError>> =
    it.unwrap()?.configurationErrorObservable
      ?: Observable.just(Optional.empty())


}
