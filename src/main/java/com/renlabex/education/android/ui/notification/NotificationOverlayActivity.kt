/*
 * Handles a tap on a notification by reading an optional clear instruction from the launching
 * intent's extras, clearing the named notification group through the injected helper, and then
 * finishing at once without showing content. Callers build the extras with toBundle, and the
 * private fromBundle reads them back under the same key, so the two must stay in step.
 */
package com.renlabex.education.android.ui.notification

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.education.android.data.service.notification.NotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NotificationOverlayActivity : Hilt_NotificationOverlayActivity() {

    override val screenName = Screen.NotificationOpen

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleNotificationIntent()
        // finish runs straight after handling, so the activity never stays on screen.
        finish()
    }

    private fun handleNotificationIntent() {
        intent.extras?.let { bundle ->
            val clearType = fromBundle(bundle)
            if (clearType is NotificationOverlayClearType.ClearGroup) {
                notificationHelper.clearGroup(clearType.groupId, true)
            }
        }
    }

    companion object {
        private const val KEY_NOTIFICATION_OVERLAY_CLEAR =
            "com.renlabex.education.android.KEY_NOTIFICATION_OVERLAY_CLEAR"

        fun toBundle(clearGroupId: String): Bundle = Bundle().apply {
            putParcelable(
                KEY_NOTIFICATION_OVERLAY_CLEAR,
                NotificationOverlayClearType.ClearGroup(clearGroupId)
            )
        }

        /**
         * Returns null when the key is absent or holds no NotificationOverlayClearType, which
         * handleNotificationIntent treats as nothing to clear.
         */
        private fun fromBundle(bundle: Bundle): NotificationOverlayClearType? =
            BundleCompat.getParcelable(
                bundle,
                KEY_NOTIFICATION_OVERLAY_CLEAR,
                NotificationOverlayClearType::class.java
            )
    }
}
