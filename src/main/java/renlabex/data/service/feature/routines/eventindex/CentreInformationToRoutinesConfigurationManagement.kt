/*
 * Map step that takes the routines configuration management service from a centre information
 * service, so the configuration follows the centre currently emitted upstream.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService

internal object CentreInformationToRoutinesConfigurationManagement : Function<CentreInformationService, RoutinesConfigurationManagementService> {
  override fun apply(
    service: CentreInformationService
  ): RoutinesConfigurationManagementService = service.routinesConfigurationManagementService
}
