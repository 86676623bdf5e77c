/*
 * Exposes a relay's accept as a Kotlin function, pushing each color to relay subscribers.
 */
package renlabex.ui.editor.story.toolbar

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.Unit
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

internal class PublishRelayAccept(relay: PublishRelay<StoriesBackgroundColor>) :
    (StoriesBackgroundColor) -> Unit by relay::accept
