package com.renlabex.education.android.data.service.feature.routines.editor.content

import android.content.Context

import com.google.gson.Gson
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration

/**
 * Build the editor element tree for this routine, seeded from [seed] when one is given.
 */
fun RoutineTypeConfiguration.toElementsTree(
    service: RoutinesConfigurationManagementService,
    context: Context,
    gson: Gson,
    seed: RoutinesEventElementsTree.ExistingEvent? = null,
): RoutinesEventElementsTree =
    RoutinesEventElementsTree(
        context,
        gson,
        service,
        this,
        seed,
    )
