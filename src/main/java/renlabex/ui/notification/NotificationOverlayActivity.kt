/*
 * An activity with no UI that is launched from a notification. It reads a clear request from its
 * intent extras, asks NotificationHelper to clear the named group, and then finishes at once.
 * toBundle writes the extras and fromBundle reads them back under the same key, so the two must
 * stay in step.
 */
package renlabex.ui.notification

import android.os.Bundle
import androidx.core.os.BundleCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.data.analytics.Screen
import renlabex.data.service.notification.NotificationHelper
import renlabex.ui.notification.NotificationOverlayClearType.ClearGroup

@AndroidEntryPoint
class NotificationOverlayActivity :
  Hilt_NotificationOverlayActivity() {

  @Inject lateinit var notificationHelper: NotificationHelper

  override val screenName = Screen.NotificationOpen

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    handleNotificationIntent()
    // Runs even when there are no extras, so the activity never stays open.
    finish()
  }

  private fun handleNotificationIntent() {
    // If the extras are missing or hold no parcelable under the key, nothing is cleared.
    intent.extras?.fromBundle()?.apply {
      // The when over the sealed type is exhaustive, so each new subtype needs its own branch
      // here.
      return when (this) {
        is ClearGroup -> notificationHelper.clearGroup(groupId, clearMessageGroup = true)
      }
    }
  }

  companion object {

    private const val KEY_NOTIFICATION_OVERLAY_CLEAR = "renlabex.${"KEY_NOTIFICATION_OVERLAY_CLEAR"}"

    fun toBundle(clearGroupId: String) =
      Bundle().apply {
        putParcelable(
          KEY_NOTIFICATION_OVERLAY_CLEAR,
          ClearGroup(groupId = clearGroupId),
        )
      }

    private fun Bundle.fromBundle(): NotificationOverlayClearType? =
      BundleCompat.getParcelable(
        this,
        KEY_NOTIFICATION_OVERLAY_CLEAR,
        NotificationOverlayClearType::class.java,
      )
  }
}
