/*
 * Extends StoriesShowCommentsService with a way to store a first comment page and its next-page
 * token into a Database, plus a mutable Boolean stream; Factory builds an instance for one
 * StoryDescriptor.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.core.Observable
import renlabex.Database
import renlabex.data.api.entity.StoryComment
import renlabex.data.service.feature.story.entity.StoryDescriptor

interface StoriesShowCommentsServiceInternal : StoriesShowCommentsService {
  fun acceptFirstPage(
    comments: List<StoryComment>?,
    nextPageToken: String?,
    database: Database
  )

  var firstPageWorkingObservable: Observable<Boolean>

  interface Factory {
    fun create(storyDescriptor: StoryDescriptor): StoriesShowCommentsServiceInternal
  }
}
