/*
 * Function object returning a session's postsSaveService; PostsSaveServiceOptionalMapper hands it
 * to Optional.map to read the service from an optional session.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.session.EducationSession

internal object PostsSaveServiceSelector : (EducationSession) -> ChannelPostsSaveService {
    override fun invoke(session: EducationSession): ChannelPostsSaveService {
        return session.postsSaveService
    }
}
