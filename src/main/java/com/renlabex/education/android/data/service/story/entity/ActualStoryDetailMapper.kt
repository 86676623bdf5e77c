package com.renlabex.education.android.data.service.story.entity

import android.content.Context
import com.renlabex.education.android.data.html.HtmlParser

internal class ActualStoryDetailMapper(
  private val activeUserId: String,
  private val context: Context,
  private val htmlParser: HtmlParser
) : (StoryDetailRequestInfo) -> StoryDetail? {
  override fun invoke(info: StoryDetailRequestInfo): StoryDetail? {
    // The preview is built with no draft comments, and the author is always shown as themselves.
    val previewRow = getPreviewRow(info.story)

    val preview = ConcreteStoryPreview(
        previewRow,
        info.user,
        /* draftCommentsCount = */ 0L,
        activeUserId,
        /* showSelfIfAuthor = */ true
    )

    // Uses a new HtmlParser-backed mapping for every story detail built. A story without content
    // gives null, which the Optional map turns into an empty detail.
    return ConcreteStoryDetail.from(preview, info, context, htmlParser)
  }
}
