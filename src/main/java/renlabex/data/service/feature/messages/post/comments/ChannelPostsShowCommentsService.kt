/*
 * Joins the generic comment display contract, typed for post comment descriptors and state
 * changes, with the next-page and count contracts, and adds no members of its own.
 */
package renlabex.data.service.feature.messages.post.comments

import renlabex.data.service.CountableService
import renlabex.data.service.NextPageService
import renlabex.data.service.comments.ShowCommentsService
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

interface ChannelPostsShowCommentsService :
    ShowCommentsService<PostCommentDescriptor, PostCommentStateChangeInfo>,
    NextPageService,
    CountableService
