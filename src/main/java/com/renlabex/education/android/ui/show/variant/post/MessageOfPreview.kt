/*
 * Reads the message text from an optional post preview. It returns an empty string when the
 * preview or its message is absent.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import io.reactivex.rxjava3.functions.Function

internal object MessageOfPreview : Function<Optional<ChannelPostPreview>, String> {
    override fun apply(
        it: Optional<ChannelPostPreview>
    ): String = (it.unwrap()?.message).orEmpty()
}
