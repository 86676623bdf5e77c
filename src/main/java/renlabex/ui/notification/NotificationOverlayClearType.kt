/*
 * Parcelable clear requests passed to the notification overlay activity.
 */
package renlabex.ui.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NotificationOverlayClearType : Parcelable {

  @Parcelize
  data class ClearGroup(val groupId: String): NotificationOverlayClearType()
}
