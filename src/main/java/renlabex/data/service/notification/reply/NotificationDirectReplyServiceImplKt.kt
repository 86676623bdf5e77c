/*
 * Private keys for the direct-reply intent: its action and the extras carrying descriptor, type
 * and reply text.
 */
package renlabex.data.service.notification.reply

private const val ReplyAction = "renlabex.ACTION_MESSAGE_REPLY"

private const val KeyActivityDescriptor = "KEY_ACTIVITY_DESCRIPTOR"

private const val KeyActivityType = "KEY_ACTIVITY_TYPE"

private const val KeyReply = "KEY_REPLY"
