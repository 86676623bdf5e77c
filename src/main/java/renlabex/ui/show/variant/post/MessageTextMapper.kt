/*
 * Gets the message text of an optional post preview, using an empty string when the post is
 * missing or its message is null.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.utility.extension.unwrap

internal object MessageTextMapper :
    Function<Optional<ChannelPostPreview>, String> {

    override fun apply(it: Optional<ChannelPostPreview>) = it.unwrap()
        ?.message
        .orEmpty()
}
