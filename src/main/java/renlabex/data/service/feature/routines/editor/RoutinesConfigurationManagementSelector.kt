/*
 * Maps a centre information service to its routines configuration management service.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService

internal object RoutinesConfigurationManagementSelector :
    Function<CentreInformationService, RoutinesConfigurationManagementService> {

    /**
     * This is a plain property read, so the result is a single value rather than a stream.
     */
    override fun apply(it: CentreInformationService): RoutinesConfigurationManagementService =
        it.routinesConfigurationManagementService
}
