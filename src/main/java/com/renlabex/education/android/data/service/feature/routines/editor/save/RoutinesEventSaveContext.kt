/*
 * Tells a save whether it creates a new event for a centre or updates an existing one.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor

sealed class RoutinesEventSaveContext {
    data class Create(
        val centre: CentreDescriptor
    ) : RoutinesEventSaveContext()

    /**
     * Only Update carries the descriptor of the event being changed.
     */
    data class Update(
        val centre: CentreDescriptor,
        val event: RenvaViaDescriptor
    ) : RoutinesEventSaveContext()
}
