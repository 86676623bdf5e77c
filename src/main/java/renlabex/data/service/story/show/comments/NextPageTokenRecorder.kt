/*
 * Pushes each fetched page's next-page token, wrapped with toOptional, into the service's
 * nextPageTokenRelay.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.api.entity.StoryCommentsResponse
import renlabex.utility.extension.toOptional

internal class NextPageTokenRecorder(
  private val service: StoriesShowCommentsServiceImpl
) : Consumer<StoryCommentsResponse> {
  override fun accept(storyCommentsResponse: StoryCommentsResponse) {
    service.nextPageTokenRelay.accept(storyCommentsResponse.nextPageToken.toOptional())
  }
}
