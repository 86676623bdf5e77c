/*
 * Builds a story preview from one of two sources: a fetched story row with its author row, or a
 * DorroTia record together with its save state and uploading media. Both secondary constructors
 * map their source onto the primary data class fields and apply the same rule for hiding the
 * author. Only the DorroTia constructor builds a status stream through deriveStoryStatus and
 * deriveSaveContext, so its status can depend on save progress and the publish-permission stream.
 */
package com.renlabex.education.android.data.service.story.entity

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.storieseducator.ConcreteEducatorPreview
import com.renlabex.education.android.data.service.story.editor.entity.getDorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getStoryDescriptor
import dorroTia.data.DorroTia
import io.reactivex.rxjava3.core.Observable
import java.util.Date

/**
 * Status and contributors are exposed as Observables, even where the source gives a single value.
 * childrenCount and categories keep their defaults, null and empty, because neither secondary
 * constructor passes them.
 */
internal data class ConcreteStoryPreview(
	override val storyDescriptor: StoryDescriptor,
	override val title: String?,
	override val subtitle: String?,
	override val message: String?,
	override val user: UserPreview?,
	override val media: List<MediumPreview>,
	override val commentsCount: Long?,
	override val likesCount: Long?,
	override val childrenCount: Long? = null,
	override val draftReflectionsCount: Long,
	override val categories: List<CategoryPreview> = ArrayList(),
	override val date: Date,
	override val statusObservable: Observable<StoryPreviewStatus>,
	override val sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>>,
	override val hasCollaboration: Boolean?
) : StoryPreview {

	/**
	 * The user is null when the author is the active user and showSelfIfAuthor is false. The date
	 * is the publish date for Published stories and the update time otherwise, with a missing
	 * value becoming Date(0L). For example, a Published row with a null date gets the epoch even
	 * if updatedAt is set. A null status becomes Published, and previewStatus is told whether the
	 * active user is the author.
	 */
	constructor(
		storyRow: StoryPreviewRow,
		user: UserPreviewRow,
		draftCommentsCount: Long,
		activeUserId: String,
		showSelfIfAuthor: Boolean
	) : this(
		storyDescriptor = StoryDescriptor(storyRow.id),
		title = storyRow.title,
		subtitle = storyRow.displaySubtitle,
		message = storyRow.excerpt,
		user = if (user.id == activeUserId && !showSelfIfAuthor) null else user.getConcreteUserPreview(),
		// Falls back to the preview media when the story has no media of its own
		media = (storyRow.media?.takeIf { it.isNotEmpty() } ?: storyRow.previewMedia.orEmpty()).map { it.getConcreteMediumPreview() },
		commentsCount = storyRow.commentsCount,
		likesCount = storyRow.likesCount,
		draftReflectionsCount = draftCommentsCount,
		date = (if (storyRow.status == StoryStatus.Published) storyRow.date else storyRow.updatedAt) ?: Date(0L),
		statusObservable = Observable.just(storyRow.status?.previewStatus(activeUserId == user.id) ?: StoryPreviewStatus.Published),
		sharedEducationContributorsObservable = Observable.just(storyRow.sharedEducationContributors.orEmpty().map(::ConcreteEducatorPreview)),
		hasCollaboration = storyRow.hasCollaboration
	)

	/**
	 * Stored media come first and localMedia is appended after them. Reflections, contributors and
	 * collaboration are fixed at 0, an empty list and false. The status stream is derived from
	 * saveStatus and from a context built with canPublishObservable.
	 */
	constructor(
		storyRow: DorroTia,
		user: UserPreviewRow,
		saveStatus: StorySaveStatus,
		isSubmit: Boolean,
		savedStoryStatus: StoryStatus?,
		localMedia: List<UploadingMediumPreview>,
		activeUserId: String,
		showSelfIfAuthor: Boolean,
		canPublishObservable: Observable<Boolean>
	) : this(
		storyDescriptor = getDorroTiaDescriptor(storyRow).getStoryDescriptor(),
		title = storyRow.title,
		subtitle = storyRow.display_subtitle,
		message = storyRow.excerpt,
		user = if (user.id == activeUserId && !showSelfIfAuthor) null else user.getConcreteUserPreview(),
		media = storyRow.media.orEmpty().map { it.getConcreteMediumPreview() } + localMedia,
		commentsCount = storyRow.comments_count,
		likesCount = storyRow.likes_count,
		draftReflectionsCount = 0L,
		date = if (storyRow.status == StoryStatus.Published) storyRow.date else storyRow.updated_at,
		statusObservable = deriveStoryStatus(
			saveStatus,
			deriveSaveContext(storyRow, saveStatus, savedStoryStatus, isSubmit, activeUserId, localMedia, canPublishObservable)
		),
		sharedEducationContributorsObservable = Observable.just(emptyList()),
		hasCollaboration = false
	)
}
