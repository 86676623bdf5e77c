/*
 * Pulls the stories change-author save service out of an optional session; Optional.map reads the
 * property only when a session is present, and an empty session yields an empty Optional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import renlabex.data.session.EducationSession

internal object SessionToStoriesEducatorChangeAuthorSaveService : Function<
    Optional<EducationSession>,
    Optional<StoriesEducatorChangeAuthorSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesEducatorChangeAuthorSaveService> {
        return session.map(EducationSession::storiesEducatorChangeAuthorSaveService)
    }
}
