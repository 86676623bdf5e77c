/*
 * Packs editing info, a routine type configuration and the configuration management service into a
 * Triple, so a three-source operator such as combineLatest or zip can pass them on as one value.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration

import io.reactivex.rxjava3.functions.Function3

private object EditingInfoTripleCombiner :
    Function3<EditingInfo, RoutineTypeConfiguration, RoutinesConfigurationManagementService, Triple<EditingInfo, RoutineTypeConfiguration, RoutinesConfigurationManagementService>> {
    override fun apply(
        editingInfo: EditingInfo,
        configuration: RoutineTypeConfiguration,
        managementService: RoutinesConfigurationManagementService
    ): Triple<EditingInfo, RoutineTypeConfiguration, RoutinesConfigurationManagementService> {
        // Position carries meaning: first is the editing info, second the configuration, third the
        // service.
        return Triple(first = editingInfo, second = configuration, third = managementService)
    }
}
