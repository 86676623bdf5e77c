/*
 * Wraps a PublishRelay as a plain Kotlin function, so any caller can push a chosen background
 * color into it.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor

internal class BackgroundColorRelayAccept(
    private val receiver: PublishRelay<StoriesBackgroundColor>
) : (StoriesBackgroundColor) -> Unit {

    /**
     * Hands the color to the relay's current subscribers; if none are subscribed, the color is
     * dropped.
     */
    override fun invoke(color: StoriesBackgroundColor) = receiver.accept(color)
}
