/*
 * Pulls the stories shared-with save service out of an optional session; Optional.map reads the
 * property only when a session is present, and an empty session yields an empty Optional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import renlabex.data.session.EducationSession

internal object SessionToStoriesEducatorSharedWithSaveService : Function<
    Optional<EducationSession>,
    Optional<StoriesEducatorSharedWithSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesEducatorSharedWithSaveService> {
        return session.map(EducationSession::storiesEducatorSharedWithSaveService)
    }
}
