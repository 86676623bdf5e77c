/*
 * Adds what the module needs beyond the public contract: a factory that binds a service to one
 * moment, and a way to write a fetched comment page into the database.
 */
package com.renlabex.education.android.data.service.moment.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.MomentReaction
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor

internal interface MomentsShowCommentsServiceInternal : MomentsShowCommentsService {
    interface Factory {
        fun create(momentDescriptor: MomentDescriptor): MomentsShowCommentsServiceInternal
    }

    fun accept(comments: List<MomentReaction>, database: Database)
}
