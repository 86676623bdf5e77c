/*
 * Maps an optional session to an optional RoutinesEventSaveService through Optional.map with
 * RoutinesEventSaveServiceSelector; the result type is exactly the input of
 * PendingRoutineEventsMapper.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object RoutinesEventSaveServiceOptionalMapper : Function<Optional<EducationSession>, Optional<RoutinesEventSaveService>> {
    override fun apply(session: Optional<EducationSession>): Optional<RoutinesEventSaveService> =
        session.map(RoutinesEventSaveServiceSelector)
}
