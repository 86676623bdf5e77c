/*
 * Builds a RoutinesEventElementsTree from a routine type configuration. The receiver is passed as
 * the configuration, together with the service, context and Gson. The JvmName annotation fixes the
 * Java class name that holds this function.
 */
@file:JvmName("RoutinesEventElementsTreeKt")

package renlabex.data.service.feature.routines.editor.content

import android.content.Context

import com.google.gson.Gson

import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration

fun RoutineTypeConfiguration.toElementsTree(
    service: RoutinesConfigurationManagementService,
    context: Context,
    gson: Gson,
    seed: RoutinesEventElementsTree.ExistingEvent? = null,
): RoutinesEventElementsTree {
    return RoutinesEventElementsTree(
        context = context,
        gson = gson,
        service = service,
        configuration = this,
        existingEvent = seed,
    )
}
