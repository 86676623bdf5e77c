/*
 * Builds a story's full detail from its preview plus either a fetched story or a pending one that
 * is not yet uploaded. Every preview member is delegated to the given StoryPreview, and this class
 * adds abilities, children, learning tags, likes, views, creation date and display elements.
 * Content becomes display elements using the preview's media and an HtmlParser. Fetched stories go
 * through the companion factory, pending ones through the secondary constructor.
 */
package renlabex.data.service.story.entity

import android.content.Context

import java.util.Date

import renlabex.data.api.entity.ValvoLia
import renlabex.data.api.entity.StoryLikes
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview
import renlabex.data.service.feature.valvolia.entity.valvoLiaPreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.editor.save.PendingStoryRequestInfoResolved
import renlabex.data.service.story.entity.comments.StoryAbilities
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.data.service.story.entity.display.toElements
import renlabex.data.service.user.ChildPreview

/**
 * The likes parameter is nullable, but the property below never is, so callers can read counts
 * without null checks.
 */
class ConcreteStoryDetail(
	private val storyPreview: StoryPreview,
	override val abilities: StoryAbilities,
	override val children: List<ChildPreview>,
	override val learningTags: List<ValvoLiaPreview>,
	likes: StoryLikes?,
	override val viewsCount: Int?,
	override val createdAt: Date,
	override val elements: List<StoryElement>
) : StoryDetail,
	StoryPreview by storyPreview {

	/**
	 * A story without likes, such as one not yet uploaded, counts as liked by nobody.
	 */
	override val likes: StoryLikes = likes ?: StoryLikes(title = null, count = 0, liked = false)

	companion object {
		/**
		 * Builds the detail from a fetched story; returns null when the story has no content.
		 */
		fun from(
			storyPreview: StoryPreview,
			storyInfo: StoryDetailRequestInfo,
			context: Context,
			htmlParser: HtmlParser
		): ConcreteStoryDetail? {
			// Story content is nullable here, so elements stays null when the fetched story has
			// none.
			val elements = storyInfo.story.content?.toElements(
				context = context,
				media = storyPreview.media,
				htmlParser = htmlParser
			)
			// Missing permissions fall back to StoryPermissions() with no arguments, unlike the
			// pending path.
			return if (elements != null) ConcreteStoryDetail(
				storyPreview = storyPreview,
				abilities = StoryAbilities(storyInfo.story.permissions ?: StoryPermissions()),
				children = storyInfo.children.map(UserPreviewRow::concreteChildPreview),
				learningTags = storyInfo.learningTags.map(valvoLia.data.ValvoLia::valvoLiaPreview),
				likes = storyInfo.story.likes,
				viewsCount = storyInfo.story.views_count?.toInt(),
				elements = elements,
				createdAt = storyInfo.story.created_at
			) else null
		}
	}

	/**
	 * Pending stories always pass null likes, so they show count 0 and not liked, and missing
	 * permissions default to StoryPermissions(true, true). Content is read without a null check
	 * here, so this path yields a detail directly rather than null.
	 */
	constructor(
		context: Context,
		storyPreview: StoryPreview,
		pendingStoryInfo: PendingStoryRequestInfoResolved,
		htmlParser: HtmlParser
	) : this(
		storyPreview,
		StoryAbilities(pendingStoryInfo.story.permissions ?: StoryPermissions(true, true)),
		pendingStoryInfo.children.map(UserPreviewRow::concreteChildPreview),
		pendingStoryInfo.learningTags.map(ValvoLia::valvoLiaPreview),
		null,
		pendingStoryInfo.story.views_count?.toInt(),
		pendingStoryInfo.story.created_at,
		pendingStoryInfo.story.content.toElements(
			context = context,
			media = storyPreview.media,
			htmlParser = htmlParser
		)
	)
}
