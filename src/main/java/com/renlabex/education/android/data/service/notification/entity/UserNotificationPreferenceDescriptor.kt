/*
 * Parcelable identity of a preference by its server id. diffId is that id, so diffing matches
 * preferences by id, and it converts to itself.
 */
package com.renlabex.education.android.data.service.notification.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserNotificationPreferenceDescriptor(val id: String) : Diffable, Parcelable,
    UserNotificationPreferenceDescriptorConvertible {

    override val diffId: Any get() = id
    override val userNotificationPreferenceDescriptor get() = this

}
