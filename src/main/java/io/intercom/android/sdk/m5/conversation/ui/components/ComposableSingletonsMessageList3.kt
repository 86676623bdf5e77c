/*
 * Renders a short sample list with no message rows: a temporary expectation notice, a presence row
 * for an unassigned conversation and a badge row. The list is passed to MessageList with an empty
 * retry handler.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceState
import io.intercom.android.sdk.models.Avatar

/**
 * The unassigned presence state takes three avatars, each created from an empty first argument and
 * a one-letter second one. It also takes a reply-time line and a prompt text, in that order.
 */
internal val ComposableSingletonsMessageList_3: @Composable () -> Unit = {
    val parts = listOf<ContentRow>(
        ContentRow.TemporaryExpectationRow(message = "Our response times are slower than usual. We’re working hard to get to your message"),
        ContentRow.TeamPresenceRow(
            TeamPresenceState.UnassignedPresenceState(
                listOf(
                    Avatar.create("", "A"),
                    Avatar.create("", "B"),
                    Avatar.create("", "C"),
                ),
                "Typically replies in under 1m",
                "Send us a message and one of our teammates will be happy to help you",
            ),
        ),
        ContentRow.IntercomBadgeRow("https://www.intercom.com"),
    )
    MessageList(
        contentRows = parts,
        onRetryMessageClick = {},
    )
}
