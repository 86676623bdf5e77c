/*
 * Pulls the channel posts save service out of an optional session; Optional.map reads the property
 * only when a session is present and otherwise returns an empty Optional.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.session.EducationSession

internal object SessionToPostsSaveService : Function<
    Optional<EducationSession>,
    Optional<ChannelPostsSaveService>> {

    override fun apply(session: Optional<EducationSession>): Optional<ChannelPostsSaveService> {
        return session.map(EducationSession::postsSaveService)
    }
}
