/*
 * Builds a fixed list of content rows and hands it to MessageList, giving a sample conversation
 * screen with no live data behind it. The list holds a temporary expectation notice, three admin
 * message rows, one failed user message and a badge row, and MessageList receives them in that
 * order. The three admin rows use the same builder calls but vary blocks, avatar visibility,
 * avatar space and corner flags, so each grouping layout can be seen side by side. The retry
 * callback is an empty lambda, so any retry request from the failed row does nothing here.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.conversation.states.ContentRow
import io.intercom.android.sdk.m5.conversation.states.SharpCornersShape
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.views.compose.longParagraphBlock
import io.intercom.android.sdk.views.compose.paragraphBlock

/**
 * The first admin row carries two paragraph blocks with the avatar shown. The second hides the
 * avatar but keeps its space. The third shows the avatar with no reserved space. The second and
 * third differ in which one of the four SharpCornersShape flags is true. The fourth row is not
 * from an admin, is grouped with the previous part and is marked failed. Its timestamp slot holds
 * the failed-delivery string resource instead of a time.
 */
internal val ComposableSingletonsMessageList_1: @Composable () -> Unit = {
    val parts = listOf<ContentRow>(
        ContentRow.TemporaryExpectationRow(message = "Our response times are slower than usual. We’re working hard to get to your message"),
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withParticipantIsAdmin(true)
                    .withBlocks(listOf(paragraphBlock, longParagraphBlock))
                    .build(),
                isGroupedWithPreviousPart = false,
                partRenderingContainerTimestamp = null,
                isLastGroupPosition = true,
                avatarShown = true,
                teammateName = "SDKTestApp",
                isFailedPart = false,
            ),
        ),
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withParticipantIsAdmin(true)
                    .withBlocks(listOf(paragraphBlock))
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
                    .build(),
                isGroupedWithPreviousPart = false,
                partRenderingContainerTimestamp = null,
                isLastGroupPosition = true,
                avatarShown = true,
                teammateName = "SDKTestApp",
                isFailedPart = false,
                hasAvatarSpace = false,
                sharpCornersShape = SharpCornersShape(true, false, false, false),
            ),
        ),
        ContentRow.MessageRow(
            partWrapper = ContentRow.MessageRow.PartWrapper(
                part = Part.Builder()
                    .withParticipantIsAdmin(false)
                    .withBlocks(listOf(paragraphBlock))
                    .build(),
                isGroupedWithPreviousPart = true,
                partRenderingContainerTimestamp = R.string.intercom_failed_delivery,
                isLastGroupPosition = false,
                avatarShown = true,
                teammateName = "SDKTestApp",
                isFailedPart = true,
            ),
        ),
        ContentRow.IntercomBadgeRow("https://www.intercom.com"),
    )
    MessageList(
        contentRows = parts,
        onRetryMessageClick = {},
    )
}
