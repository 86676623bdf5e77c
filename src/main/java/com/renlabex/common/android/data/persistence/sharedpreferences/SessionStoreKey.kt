/*
 * Names the entries of a session's preferences file. A key's string defaults to the
 * camelToSnakeCase form of its simple class name.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.extension.camelToSnakeCase

sealed class SessionStoreKey {
    object User : SessionStoreKey()
    object SelectedCentreId : SessionStoreKey()
    /**
     * As a data class, instances with equal descriptors are equal map keys and share one cached
     * value. A centre id of 42 appends ".42" to the base key.
     */
    data class SelectedClassroomId(val centreDescriptor: CentreDescriptor) :
        SessionStoreKey() {
        override val key: String
            get() = super.key + ".${centreDescriptor.id}"
    }

    data class SelectedClassroomMemberId(val centreDescriptor: CentreDescriptor) :
        SessionStoreKey() {
        override val key: String
            get() = super.key + ".${centreDescriptor.id}"
    }

    object ActiveChildren : SessionStoreKey()

    object LastSelectedChannel : SessionStoreKey()
    object PrintPreviewSettings : SessionStoreKey()
    object DashboardSelectedTabIndex : SessionStoreKey()

    /**
     * Object keys compare by identity, so each object key has exactly one entry.
     */
    open val key: String
        get() = this.javaClass.simpleName.camelToSnakeCase()
}
