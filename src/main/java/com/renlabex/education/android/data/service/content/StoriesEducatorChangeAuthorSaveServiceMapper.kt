/*
 * Turns an optional education session into its change-author save service, as an RxJava mapping
 * step.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object StoriesEducatorChangeAuthorSaveServiceMapper : Function<Optional<EducationSession>, Optional<StoriesEducatorChangeAuthorSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesEducatorChangeAuthorSaveService> {

        // The property is read inside the lambda given to session.map, unlike the shared-with and
        // story mappers, which pass a getter object to map instead.
        return session.map { it.storiesEducatorChangeAuthorSaveService }
    }
}
