/*
 * Parcelable overlay instruction, where ClearGroup carries the id of a notification group to
 * clear.
 */
package com.renlabex.education.android.ui.notification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NotificationOverlayClearType : Parcelable {
    @Parcelize
    data class ClearGroup(val groupId: String) : NotificationOverlayClearType()
}
