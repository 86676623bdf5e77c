/*
 * Adds the database write path for pages of API comments, and a factory that builds one service
 * per moment descriptor.
 */
package renlabex.data.service.moment.comments

import renlabex.Database
import renlabex.data.api.entity.MomentReaction
import renlabex.data.service.feature.moment.entity.MomentDescriptor

interface MomentsShowCommentsServiceInternal : MomentsShowCommentsService {

  fun accept(comments: List<MomentReaction>?, database: Database)

  interface Factory {
    fun create(momentDescriptor: MomentDescriptor): MomentsShowCommentsServiceInternal
  }
}
