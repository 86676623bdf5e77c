/*
 * Wraps the list of recipient groups from the recipients key.
 */
package renlabex.data.api.entity

data class ChannelRecipientsResponse(
    val recipients: List<ChannelRecipientsGroup>
)
