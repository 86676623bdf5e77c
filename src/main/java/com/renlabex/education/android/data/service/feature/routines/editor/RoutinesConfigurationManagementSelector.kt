/*
 * Picks the routines configuration management service out of centre information as a plain value
 * rather than a stream, so it suits map rather than flatMap.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService

import io.reactivex.rxjava3.functions.Function

private object RoutinesConfigurationManagementSelector :
    Function<CentreInformationService, RoutinesConfigurationManagementService> {
    override fun apply(information: CentreInformationService): RoutinesConfigurationManagementService {
        return information.routinesConfigurationManagementService
    }
}
