/*
 * Pulls the stories save service out of an optional session; Optional.map reads the property only
 * when a session is present and otherwise returns an empty Optional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.data.session.EducationSession

internal object SessionToStoriesSaveService : Function<
    Optional<EducationSession>,
    Optional<StoriesSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<StoriesSaveService> {
        return session.map(EducationSession::storiesSaveService)
    }
}
