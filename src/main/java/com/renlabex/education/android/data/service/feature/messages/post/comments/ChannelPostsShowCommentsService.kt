/*
 * Names one service type for showing channel post comments, with paging and counting.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.education.android.data.service.comments.ShowCommentsService

/**
 * Adds no members; it only joins three contracts, typed by post comment descriptors and
 * state-change info.
 */
interface ChannelPostsShowCommentsService :
    ShowCommentsService<PostCommentDescriptor, PostCommentStateChangeInfo>,
    NextPageService,
    CountableService
