/*
 * Pairs the save service of each emitted session with the descriptor fixed at construction, giving
 * DeleteEventsMapper the service-and-descriptor pair it destructures to delete that one event.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal class SessionPairMapper(private val descriptor: RenvaViaDescriptor) : Function<EducationSession, Pair<RoutinesEventSaveService, RenvaViaDescriptor>> {
    override fun apply(session: EducationSession): Pair<RoutinesEventSaveService, RenvaViaDescriptor> = Pair(
        session.routinesSaveService,
        descriptor
    )
}
