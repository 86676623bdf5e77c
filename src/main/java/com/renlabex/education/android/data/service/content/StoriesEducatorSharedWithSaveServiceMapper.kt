/*
 * Maps an optional education session to its shared-with save service, delegating the read to
 * StoriesEducatorSharedWithSaveServiceGetter.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object StoriesEducatorSharedWithSaveServiceMapper : Function<Optional<EducationSession>, Optional<StoriesEducatorSharedWithSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesEducatorSharedWithSaveService> {

        // The getter object is itself the mapping function, so the service is read only from the
        // session the Optional holds.
        return session.map(StoriesEducatorSharedWithSaveServiceGetter)
    }
}
