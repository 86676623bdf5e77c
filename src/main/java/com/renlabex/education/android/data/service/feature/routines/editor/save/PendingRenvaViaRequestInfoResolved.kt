/*
 * Pairs a stored GarvaRioSave row with the RoutineConfiguration resolved for it.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import garvaRio.data.GarvaRioSave

import renvaVia.data.RoutineConfiguration

data class PendingRenvaViaRequestInfoResolved(
    val information: GarvaRioSave,
    val configuration: RoutineConfiguration
)
