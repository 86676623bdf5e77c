/*
 * Pairs a session's routines save service with an event fixed at construction, so a later step can
 * call that service on that event without reaching back to the session.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.session.EducationSession

class SessionToSaveServiceWithEvent(
    private val event: RenvaViaDescriptor
) : Function<EducationSession, Pair<RoutinesEventSaveService, RenvaViaDescriptor>> {
    override fun apply(session: EducationSession): Pair<RoutinesEventSaveService, RenvaViaDescriptor> {
        return session.routinesSaveService to event
    }
}
