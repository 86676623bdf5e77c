package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.DataError

/**
 * Combines two [Optional][Optional] instances, and selects the first that is present.
 */
object FirstPresentErrorCombiner : BiFunction<Optional<DataError>, Optional<DataError>, Optional<DataError>> {

  /**
   * When both are present the first argument wins, so the order of the combined sources sets which
   * error is shown.
   */
  override fun apply(a: Optional<DataError>, b: Optional<DataError>): Optional<DataError> =
    if (a.isPresent) {
      a
    } else {
      b
    }

}
