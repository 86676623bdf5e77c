/*
 * Selects which users a users service lists; the only case is the children of one moment, given by
 * its descriptor.
 */
package com.renlabex.education.android.data.service.moment

import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor

sealed class MomentUsersServiceType {
    data class Children(val momentDescriptor: MomentDescriptor) : MomentUsersServiceType()
}
