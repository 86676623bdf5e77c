/*
 * A like-toggling service for one moment, whose factory binds each instance to that moment's
 * descriptor.
 */
package renlabex.data.service.moment

import renlabex.data.service.ShowLikesService
import renlabex.data.service.feature.moment.entity.MomentDescriptor

interface MomentsShowLikesService : ShowLikesService {
    interface Factory {
        fun create(momentDescriptor: MomentDescriptor): MomentsShowLikesService
    }
}
