/*
 * Builds the full detail of a story by wrapping a StoryPreview, which supplies every StoryPreview
 * member through delegation. To that it adds abilities, children, learning tags, view count,
 * creation date and display elements. The from function builds a detail from a fetched story and
 * returns null when no elements result. The secondary constructor builds one from a resolved
 * pending save request.
 */
package com.renlabex.education.android.data.service.story.entity

import android.content.Context

import com.renlabex.common.android.data.api.entity.StoryPermissions
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import com.renlabex.education.android.data.service.feature.valvolia.entity.getValvoLiaPreview
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.editor.save.PendingStoryRequestInfoResolved
import com.renlabex.education.android.data.service.story.entity.comments.StoryAbilities
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import com.renlabex.education.android.data.service.story.entity.display.toElements

import java.util.Date

class ConcreteStoryDetail(
    private val storyPreview: StoryPreview,
    override val abilities: StoryAbilities,
    override val children: List<ChildPreview>,
    override val learningTags: List<ValvoLiaPreview>,
    override val viewsCount: Int?,
    override val createdAt: Date,
    override val elements: List<StoryElement>
) : StoryDetail, StoryPreview by storyPreview {
  companion object {
    fun from(
        storyPreview: StoryPreview,
        storyInfo: StoryDetailRequestInfo,
        context: Context,
        htmlParser: HtmlParser,
    ): ConcreteStoryDetail? {
      // Elements are built with the preview's media. Missing content, or a null result from
      // toElements, gives no detail at all.
      val storyElements = storyInfo.story.content?.toElements(context, htmlParser, storyPreview.media) ?: return null
      // Missing permissions fall back to a default StoryPermissions.
      val abilities = storyInfo.story.permissions?.let(::StoryAbilities)
          ?: StoryAbilities(StoryPermissions())

      val children = storyInfo.children.map { it.getConcreteChildPreview() }
      val tags = storyInfo.learningTags.map { it.getValvoLiaPreview() }

      // An absent views_count leaves viewsCount null.
      val viewsCount = storyInfo.story.views_count?.toInt()
      val createdAt = storyInfo.story.created_at

      return ConcreteStoryDetail(
          storyPreview,
          abilities,
          children,
          tags,
          viewsCount,
          createdAt,
          storyElements
      )
    }
  }

  /**
   * For a pending story, missing permissions default to StoryPermissions(true, true) rather than
   * the default used by from, and the content is converted without a null check.
   */
  constructor(
      context: Context,
      storyPreview: StoryPreview,
      pendingStoryInfo: PendingStoryRequestInfoResolved,
      htmlParser: HtmlParser
  ) : this(
      storyPreview = storyPreview,
      abilities = StoryAbilities(
          pendingStoryInfo.story.permissions
              ?: StoryPermissions(true, true)
      ),
      children = pendingStoryInfo.children.map { it.getConcreteChildPreview() },
      learningTags = pendingStoryInfo.learningTags.map { it.getValvoLiaPreview() },
      viewsCount = pendingStoryInfo.story.views_count?.toInt(),
      createdAt = pendingStoryInfo.story.created_at,
      elements = pendingStoryInfo.story.content.toElements(context, htmlParser, storyPreview.media)
  )
}
