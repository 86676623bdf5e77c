package com.renlabex.education.android.data.service.notification.reply

/**
 * Intent action and extras keys shared between the reply action and its receiving intent; both
 * sides must use the same strings.
 */
private const val ReplyAction = "com.renlabex.education.android.ACTION_MESSAGE_REPLY"
private const val KeyReply = "KEY_REPLY"
private const val KeyActivityDescriptor = "KEY_ACTIVITY_DESCRIPTOR"
private const val KeyActivityType = "KEY_ACTIVITY_TYPE"
