/*
 * Maps an optional centre information service to its optional collection management service.
 * Optional.map keeps emptiness, so an empty input gives an empty output.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.centre.CentreInformationService

object CollectionManagementServiceMapper :
  Function<
      Optional<CentreInformationService>,
      Optional<RoutinesCollectionManagementService>> {

  override fun apply(
    centreInformationService: Optional<CentreInformationService>
  ): Optional<RoutinesCollectionManagementService> =
    centreInformationService.map { it.collectionManagementService }
}
