/*
 * Lets RxJava map an optional story request into an optional StoryDetail, with present values
 * going through ActualStoryDetailMapper.
 */
package com.renlabex.education.android.data.service.story.entity

import android.content.Context
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.html.HtmlParser
import io.reactivex.rxjava3.functions.Function

internal class ActualStoryObservableMapper(
  private val activeUserId: String,
  private val context: Context,
  private val htmlParser: HtmlParser
) : Function<Optional<StoryDetailRequestInfo>, Optional<StoryDetail>> {
  /**
   * A new ActualStoryDetailMapper is built on every call, each time with the same user id, context
   * and parser.
   */
  override fun apply(info: Optional<StoryDetailRequestInfo>): Optional<StoryDetail> =
      info.map(ActualStoryDetailMapper(activeUserId, context, htmlParser))
}
