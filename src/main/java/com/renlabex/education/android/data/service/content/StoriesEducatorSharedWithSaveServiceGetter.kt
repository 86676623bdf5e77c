/*
 * Reads the shared-with save service from a session as a plain Kotlin function, so
 * StoriesEducatorSharedWithSaveServiceMapper can hand it straight to Optional.map.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object StoriesEducatorSharedWithSaveServiceGetter : (EducationSession) -> StoriesEducatorSharedWithSaveService {

    override fun invoke(session: EducationSession) = session.storiesEducatorSharedWithSaveService
}
