/*
 * Switch-map step from a routines configuration management service to its routine types stream, so
 * the list of routine type descriptors follows whichever configuration service is emitted
 * upstream.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor

internal object RoutinesConfigurationToRoutineTypesObservable : Function<RoutinesConfigurationManagementService, ObservableSource<out List<RoutineTypeDescriptor>>> {
  override fun apply(
    service: RoutinesConfigurationManagementService
  ): ObservableSource<out List<RoutineTypeDescriptor>> = service.routineTypesObservable
}
