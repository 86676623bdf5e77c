/*
 * Rx mapper that takes a centre information service and returns its routines configuration
 * management service directly, so a chain over centre services can reach the configuration with
 * one map call.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import io.reactivex.rxjava3.functions.Function

internal object CentreInformationToRoutinesConfiguration : Function<CentreInformationService, RoutinesConfigurationManagementService> {
    override fun apply(t: CentreInformationService): RoutinesConfigurationManagementService {
        return t.routinesConfigurationManagementService
    }
}
