/*
 * Function object returning a session's routinesSaveService;
 * RoutinesEventSaveServiceOptionalMapper passes it to Optional.map to read the service from an
 * optional session.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object RoutinesEventSaveServiceSelector : (EducationSession) -> RoutinesEventSaveService {
    override fun invoke(session: EducationSession): RoutinesEventSaveService {
        return session.routinesSaveService
    }
}
