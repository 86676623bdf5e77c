/*
 * Packs a classroom, its routine type configuration and the configuration management service into
 * one Kotlin Triple, in that order. This fits a three-source RxJava combiner such as combineLatest
 * or zip.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function3
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration

internal object ClassroomTripleCombiner :
    Function3<ClassroomDescriptor,
        RoutineTypeConfiguration,
        RoutinesConfigurationManagementService,
        Triple<ClassroomDescriptor,
            RoutineTypeConfiguration,
            RoutinesConfigurationManagementService>> {

    /**
     * The order of the arguments is kept in the Triple, so first is the classroom, second is the
     * configuration and third is the service.
     */
    override fun apply(
        classroom: ClassroomDescriptor,
        typeConfiguration: RoutineTypeConfiguration,
        managementService: RoutinesConfigurationManagementService,
    ): Triple<ClassroomDescriptor, RoutineTypeConfiguration, RoutinesConfigurationManagementService> =
        Triple(classroom, typeConfiguration, managementService)
}
