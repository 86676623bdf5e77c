/*
 * Maps an optional session to an optional ChannelPostsSaveService by passing
 * PostsSaveServiceSelector to Optional.map; the output type is the input that
 * PendingChannelItemsMapper takes.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.functions.Function

internal object PostsSaveServiceOptionalMapper : Function<Optional<EducationSession>, Optional<ChannelPostsSaveService>> {
    override fun apply(session: Optional<EducationSession>): Optional<ChannelPostsSaveService> =
        session.map(PostsSaveServiceSelector)
}
