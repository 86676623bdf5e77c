/*
 * Publishes the next page token of each comments response on the service's nextPageTokenRelay,
 * converted with toOptional, so relay subscribers get a token value after every response that
 * passes through.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.entity.StoryCommentsResponse
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Consumer

internal class NextPageTokenConsumer(
        private val service: StoriesShowCommentsServiceImpl
) : Consumer<StoryCommentsResponse> {
    override fun accept(response: StoryCommentsResponse) {
        service.nextPageTokenRelay.accept(response.nextPageToken.toOptional())
    }
}
