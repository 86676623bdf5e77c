/*
 * Pulls the routines event save service out of an optional session; Optional.map reads the
 * property only when a session is present, so an empty session gives empty.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.session.EducationSession

internal object SessionToRoutinesSaveService : Function<
    Optional<EducationSession>,
    Optional<RoutinesEventSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<RoutinesEventSaveService> {
        return session.map(EducationSession::routinesSaveService)
    }
}
