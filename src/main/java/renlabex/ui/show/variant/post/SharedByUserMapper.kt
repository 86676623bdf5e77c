/*
 * Takes the user from an optional post preview and wraps it again with toOptional; when the post
 * is missing, null is what gets wrapped.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal object SharedByUserMapper :
    Function<Optional<ChannelPostPreview>, Optional<UserPreview>> {

    override fun apply(it: Optional<ChannelPostPreview>) = it.unwrap()
        ?.user
        .toOptional()
}
