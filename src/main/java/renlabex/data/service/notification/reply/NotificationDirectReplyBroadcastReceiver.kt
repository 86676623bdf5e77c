/*
 * Receives direct-reply broadcasts from notifications; Hilt injects the reply service, and each
 * received intent is handed to it unchanged.
 */
package renlabex.data.service.notification.reply

import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class NotificationDirectReplyBroadcastReceiver : Hilt_NotificationDirectReplyBroadcastReceiver() {
    @Inject
    lateinit var notificationDirectReplyService: NotificationDirectReplyService

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // The superclass performs field injection in onReceive, so this call must come first;
        // otherwise the lateinit service would still be uninitialized on the next line.
        super.onReceive(context, intent)
        notificationDirectReplyService.handleOnReceiveIntent(intent)
    }
}
