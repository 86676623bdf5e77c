/*
 * Maps an optional centre information service to its optional collection state service.
 * Optional.map keeps emptiness, so an empty input gives an empty output.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService

object CollectionStateServiceMapper :
  Function<Optional<CentreInformationService>, Optional<CentreCollectionStateService>> {

  override fun apply(
    centreInformationService: Optional<CentreInformationService>
  ): Optional<CentreCollectionStateService> =
    centreInformationService.map { it.collectionStateService }
}
