/*
 * Picks a moment users list; its one case lists a given moment's children.
 */
package renlabex.data.service.moment

import renlabex.data.service.feature.moment.entity.MomentDescriptor

sealed class MomentUsersServiceType {
    data class Children(
        val momentDescriptor: MomentDescriptor,
    ) : MomentUsersServiceType()
}
