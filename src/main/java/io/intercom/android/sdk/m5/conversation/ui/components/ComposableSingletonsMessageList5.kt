/*
 * Renders a sample conversation mixing a user message, a styled answer part and an admin reply
 * offering quick-reply options, followed by a badge row. The list goes to MessageList with an
 * empty retry handler. The rows show how style, bot participants and reply options change a
 * message's look, using the same PartWrapper layout flags as the other samples. The third part is
 * finished after build(), so its participant comes from the apply step, not the builder chain.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.SharpCornersShape
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Participant
import io.intercom.android.sdk.models.ReplyOption
import io.intercom.android.sdk.views.compose.paragraphBlock

/**
 * The first row is a non-admin part that is not last in its group. The second sets no admin flag,
 * carries the "fin_answer" style and an article block, and hides the avatar while keeping its
 * space. The third is grouped with the second and attaches three reply options labelled by text
 * only.
 */
internal val ComposableSingletonsMessageList_5: @Composable () -> Unit = {
    val parts = listOf<ContentRow>(
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withParticipantIsAdmin(false)
                    .withBlocks(listOf(paragraphBlock))
                    .build(),
                isGroupedWithPreviousPart = false,
                partRenderingContainerTimestamp = null,
                isLastGroupPosition = false,
                avatarShown = true,
                teammateName = "SDKTestApp",
                isFailedPart = false,
            ),
        ),
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withStyle("fin_answer")
                    .withBlocks(listOf(articleBlock))
                    .build(),
                isGroupedWithPreviousPart = false,
                partRenderingContainerTimestamp = null,
                isLastGroupPosition = true,
                avatarShown = false,
                teammateName = "SDKTestApp",
                isFailedPart = false,
                hasAvatarSpace = true,
                sharpCornersShape = SharpCornersShape(false, false, false, true),
            ),
        ),
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withParticipantIsAdmin(true)
                    .withBlocks(listOf(paragraphBlock))
                    .withReplyOptions(
                        listOf(
                            ReplyOption.Builder()
                                .withText("Option 1"),
                            ReplyOption.Builder()
                                .withText("Option 2"),
                            ReplyOption.Builder()
                                .withText("Option 3"),
                        ),
                    ).build().apply {
                        // This assignment on the built Part overwrites whatever build() set for
                        // participant. The row therefore carries a Participant flagged as a bot
                        // together with the admin flag set earlier in the chain.
                        participant = Participant.Builder()
                            .withIsBot(true)
                            .build()
                    },
                isGroupedWithPreviousPart = true,
                partRenderingContainerTimestamp = null,
                isLastGroupPosition = true,
                avatarShown = true,
                teammateName = "SDKTestApp",
                isFailedPart = false,
                sharpCornersShape = SharpCornersShape(true, false, false, false),
            ),
        ),
        ContentRow.IntercomBadgeRow("https://www.intercom.com"),
    )
    MessageList(
        contentRows = parts,
        onRetryMessageClick = {},
    )
}
