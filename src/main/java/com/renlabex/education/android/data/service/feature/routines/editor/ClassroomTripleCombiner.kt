/*
 * Bundles a classroom, its routine type configuration and the routines configuration management
 * service into one Triple, so a three-source operator such as combineLatest or zip can emit all
 * three together.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration

import io.reactivex.rxjava3.functions.Function3

private object ClassroomTripleCombiner :
    Function3<ClassroomDescriptor, RoutineTypeConfiguration, RoutinesConfigurationManagementService, Triple<ClassroomDescriptor, RoutineTypeConfiguration, RoutinesConfigurationManagementService>> {
    override fun apply(
        classroom: ClassroomDescriptor,
        configuration: RoutineTypeConfiguration,
        managementService: RoutinesConfigurationManagementService
    ): Triple<ClassroomDescriptor, RoutineTypeConfiguration, RoutinesConfigurationManagementService> {
        // Downstream code reads these by position: first is the classroom, second the
        // configuration, third the service, so swapping the arguments changes what each reader
        // gets.
        return Triple(first = classroom, second = configuration, third = managementService)
    }
}
