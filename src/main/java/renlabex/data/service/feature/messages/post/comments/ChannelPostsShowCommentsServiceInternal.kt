/*
 * Extends the public comments service with hooks for first-page loading: acceptFirstPage stores a
 * fetched page, and firstPageWorkingObservable reports the load's activity. Factory builds one
 * service per channel item descriptor.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Observable
import renlabex.Database
import renlabex.data.api.entity.ChannelPostComment
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor

interface ChannelPostsShowCommentsServiceInternal : ChannelPostsShowCommentsService
{
    fun acceptFirstPage(comments: List<ChannelPostComment>?, postId: String, database: Database)

    var firstPageWorkingObservable: Observable<Boolean>

    interface Factory
    {
        fun create(channelItemDescriptor: ChannelItemDescriptor): ChannelPostsShowCommentsServiceInternal
    }
}
