/*
 * Packs the editing info, the routine type configuration and the configuration management service
 * into one Kotlin Triple. This suits a three-source RxJava combiner.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function3
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration

internal object EditingInfoTripleCombiner :
    Function3<EditingInfo,
        RoutineTypeConfiguration,
        RoutinesConfigurationManagementService,
        Triple<EditingInfo,
            RoutineTypeConfiguration,
            RoutinesConfigurationManagementService>> {

    /**
     * The fields keep the argument order: first is the info, second is the configuration and third
     * is the service.
     */
    override fun apply(
        info: EditingInfo,
        typeConfiguration: RoutineTypeConfiguration,
        managementService: RoutinesConfigurationManagementService,
    ): Triple<EditingInfo, RoutineTypeConfiguration, RoutinesConfigurationManagementService> =
        Triple(info, typeConfiguration, managementService)
}
