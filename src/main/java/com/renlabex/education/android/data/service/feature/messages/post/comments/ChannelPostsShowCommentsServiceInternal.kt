/*
 * Extends the public comments service with two data-layer hooks: storing a fetched first page into
 * a given database, and supplying the stream that reports first-page activity; Factory builds one
 * instance per channel item.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPostComment
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor

import io.reactivex.rxjava3.core.Observable

interface ChannelPostsShowCommentsServiceInternal :
  ChannelPostsShowCommentsService {

  fun acceptFirstPage(comments: List<ChannelPostComment>, postId: String, database: Database)

  var firstPageWorkingObservable: Observable<Boolean>

  interface Factory {
    fun create(channelItemDescriptor: ChannelItemDescriptor): ChannelPostsShowCommentsServiceInternal
  }

}
