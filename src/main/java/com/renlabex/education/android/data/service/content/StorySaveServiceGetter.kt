/*
 * Reads the story save service from a session as a plain Kotlin function, for use by
 * StorySaveServiceMapper.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object StorySaveServiceGetter : (EducationSession) -> StoriesSaveService {

    override fun invoke(session: EducationSession) = session.storiesSaveService
}
