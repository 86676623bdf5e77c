/*
 * Defines a per-centre service for routine type configuration. A Factory builds it from a centre
 * descriptor, an API client and a database, and it also acts as a daemon and a remote-work
 * service. It offers the centre's routine types as a list stream, plus a preview stream and a
 * configuration stream for each type. Both of those streams emit Optional, so a missing entry
 * comes through as an empty value. It also offers an edit check, the select-input options and the
 * request fields for hidden inputs.
 */
package renlabex.data.service.feature.routines.configuration

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Daemon
import renlabex.data.service.RemoteWorkService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptorConvertible
import renlabex.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypePreview

interface RoutinesConfigurationManagementService : Daemon, RemoteWorkService, CentreDescriptorConvertible {
    /**
     * A fun interface, so a lambda taking centre, API and database can serve as the factory.
     */
    fun interface Factory {
        fun create(
                centreDescriptor: CentreDescriptor,
                api: Api,
                database: Database
        ): RoutinesConfigurationManagementService
    }

    val routineTypesObservable: Observable<List<RoutineTypeDescriptor>>

    /**
     * Keyed by descriptor; an empty Optional stands for no preview.
     */
    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<Optional<RoutineTypePreview>>

    /**
     * Accepts anything convertible to a routine type descriptor, not only a descriptor itself.
     */
    fun canEdit(type: RoutineTypeDescriptorConvertible): Boolean

    /**
     * An empty Optional stands for no configuration for that type.
     */
    fun routineTypeConfigurationObservable(descriptor: RoutineTypeDescriptor): Observable<Optional<RoutineTypeConfiguration>>

    val routineConfigurationOptions: Observable<List<RoutineTypeInputSelectSelectOptionConfiguration>>

    // Request body fields for the hidden inputs of an event configuration
    fun hiddenInputRequestBody(configuration: RoutineTypeEventConfiguration): Map<String, Any>
}
