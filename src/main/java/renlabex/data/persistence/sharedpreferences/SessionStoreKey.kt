/*
 * Names the entries of a session store. Each key string comes from the subclass's simple name
 * through camelToSnakeCase.
 */
package renlabex.data.persistence.sharedpreferences

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.utility.extension.camelToSnakeCase

sealed class SessionStoreKey {

    open val key get() = javaClass.simpleName.camelToSnakeCase()

    object ActiveChildren : SessionStoreKey()
    object DashboardSelectedTabIndex : SessionStoreKey()
    object LastSelectedChannel : SessionStoreKey()
    object PrintPreviewSettings : SessionStoreKey()
    object SelectedCentreId : SessionStoreKey()
    object User : SessionStoreKey()

    data class SelectedClassroomId(
        val centreDescriptor: CentreDescriptor
    ) : SessionStoreKey() {

        // Appends the centre id so each centre gets its own entry. For example, a descriptor with
        // id 7 yields the base key followed by ".7".
        override val key get() = super.key + "." + centreDescriptor.id
    }

    data class SelectedClassroomMemberId(
        val centreDescriptor: CentreDescriptor
    ) : SessionStoreKey() {

        override val key get() = super.key + "." + centreDescriptor.id
    }
}
