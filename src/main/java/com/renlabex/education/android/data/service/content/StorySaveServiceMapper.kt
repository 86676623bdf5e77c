/*
 * Maps an optional education session to its story save service, delegating the read to
 * StorySaveServiceGetter.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object StorySaveServiceMapper : Function<Optional<EducationSession>, Optional<StoriesSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesSaveService> {

        // The getter object is itself the mapping function, so the service is read only from the
        // session the Optional holds.
        return session.map(StorySaveServiceGetter)
    }
}
