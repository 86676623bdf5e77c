/*
 * Function object returning the storiesEducatorChangeAuthorSaveService of an EducationSession, in
 * the same style as the other selectors, so it can be passed to a map call.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object StoriesEducatorChangeAuthorSaveServiceSelector : (EducationSession) -> StoriesEducatorChangeAuthorSaveService {
    override fun invoke(session: EducationSession): StoriesEducatorChangeAuthorSaveService {
        return session.storiesEducatorChangeAuthorSaveService
    }
}
