/*
 * Turns an optional centre information service into a stream of the centre's optional data error.
 * It is an RxJava Function, so a stream of optional services can be switched or flat-mapped into
 * error streams.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.DataError
import renlabex.data.service.centre.CentreInformationService
import renlabex.utility.extension.unwrap

object CentreErrorLookup :
  Function<Optional<CentreInformationService>, ObservableSource<out Optional<DataError>>> {

  /**
   * When unwrap yields no service, a single empty Optional is emitted, so downstream sees no
   * error.
   */
  override fun apply(it: Optional<CentreInformationService>): ObservableSource<out Optional<DataError>> =
    it.unwrap()?.errorObservable
      ?: Observable.just(Optional.empty())

}
