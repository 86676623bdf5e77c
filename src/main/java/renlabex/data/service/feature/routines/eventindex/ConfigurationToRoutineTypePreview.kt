/*
 * Turns a routines configuration service into the preview stream for one fixed routine type. Its
 * Function-to-ObservableSource shape fits RxJava flatMap or switchMap over a stream of services.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview

/**
 * The descriptor is set at construction, so one instance serves one routine type for every service
 * it is applied to.
 */
internal class ConfigurationToRoutineTypePreview(
    private val descriptor: RoutineTypeDescriptor
) : Function<RoutinesConfigurationManagementService, ObservableSource<out Optional<RoutineTypePreview>>> {

    override fun apply(service: RoutinesConfigurationManagementService): ObservableSource<out Optional<RoutineTypePreview>> {
        // The service's Optional stream is returned as it is, so an empty Optional reaches
        // subscribers unchanged.
        return service.routineTypePreviewObservable(descriptor)
    }
}
