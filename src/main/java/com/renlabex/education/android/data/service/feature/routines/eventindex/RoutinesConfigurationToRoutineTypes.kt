/*
 * Rx function that switches from a routines configuration management service to its stream of
 * routine type descriptors. A chain can use it to follow the routine types of whichever
 * configuration service it currently holds.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesConfigurationToRoutineTypes :
    Function<RoutinesConfigurationManagementService, ObservableSource<out List<RoutineTypeDescriptor>>> {
    override fun apply(t: RoutinesConfigurationManagementService): ObservableSource<out List<RoutineTypeDescriptor>> {
        return t.routineTypesObservable
    }
}
