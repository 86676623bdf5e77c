/*
 * Receives the broadcast sent by a notification's reply action and hands its intent to the
 * injected NotificationDirectReplyService.
 */
package com.renlabex.education.android.data.service.notification.reply

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotificationDirectReplyBroadcastReceiver : Hilt_NotificationDirectReplyBroadcastReceiver() {

    @Inject
    lateinit var notificationDirectReplyService: NotificationDirectReplyService

    override fun onReceive(context: Context, intent: Intent) {
        // This call must come first, because the Hilt base class injects fields here; without it
        // the lateinit service is unset.
        super.onReceive(context, intent)

        notificationDirectReplyService.handleOnReceiveIntent(intent)
    }
}
