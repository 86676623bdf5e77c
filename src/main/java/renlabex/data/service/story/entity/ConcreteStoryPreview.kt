/*
 * Represents a story preview as an immutable value, built either from a fetched preview row or
 * from a locally edited story row. Each secondary constructor maps its row into the primary
 * constructor's fields. Both hide the author when the author is the active user, unless
 * showSelfIfAuthor is set. Status and educator contributors are exposed as Observables. The
 * fetched-row constructor wraps fixed values with Observable.just, while the local-row constructor
 * gets its status stream from deriveStoryStatus, fed by saveStatus and a context from
 * deriveSaveContext.
 */
package renlabex.data.service.story.entity

import dorroTia.data.DorroTia

import io.reactivex.rxjava3.core.Observable

import java.util.Date

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.StoryStatus
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.storieseducator.ConcreteEducatorPreview
import renlabex.data.service.story.editor.entity.storyDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.user.UserPreview

/**
 * Neither secondary constructor passes childrenCount or categories, so previews built through them
 * always keep null and an empty list for these.
 */
data class ConcreteStoryPreview(
    override val storyDescriptor: StoryDescriptor,
    override val title: String?,
    override val subtitle: String?,
    override val message: String?,
    override val user: UserPreview?,
    override val media: List<MediumPreview>,
    override val commentsCount: Long?,
    override val likesCount: Long?,
    override val childrenCount: Long? = null,
    override val categories: List<CategoryPreview> = arrayListOf(),
    override val date: Date,
    override val statusObservable: Observable<StoryPreviewStatus>,
    override val sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>>,
    override val hasCollaboration: Boolean?
) : StoryPreview {

    /**
     * Builds a preview from a fetched row. Media prefers the row's own media when non-empty and
     * otherwise uses previewMedia, or an empty list if that is null. A null status becomes
     * Published; otherwise previewStatus receives the status and whether the active user is the
     * author.
     */
    constructor(
        storyRow: StoryPreviewRow,
        user: UserPreviewRow,
        activeUserId: String,
        showSelfIfAuthor: Boolean
    ) : this(
        storyDescriptor = StoryDescriptor(storyRow.id),
        title = storyRow.title,
        subtitle = storyRow.displaySubtitle,
        message = storyRow.excerpt,
        // The active user is hidden as author unless explicitly requested
        user = if (user.id == activeUserId && !showSelfIfAuthor) null else user.concreteUserPreview,
        // Stories without their own media fall back to the preview media
        media = (if (!storyRow.media.isNullOrEmpty()) storyRow.media!! else storyRow.previewMedia ?: arrayListOf())
            .map{ it.concreteMediumPreview },
        commentsCount = storyRow.commentsCount,
        likesCount = storyRow.likesCount,
        date = when (storyRow.status) {
            // Published stories show their publish date and all others their last update time. If
            // the chosen value is null, the epoch Date(0) is used, so a draft with a null
            // updatedAt sorts as the oldest possible date.
            StoryStatus.Published -> storyRow.date
            else -> storyRow.updatedAt
        } ?: Date(0),
        statusObservable = Observable.just(
            storyRow.status?.let { previewStatus(it, activeUserId == user.id) } ?: StoryPreviewStatus.Published
        ),
        sharedEducationContributorsObservable = Observable.just(
            storyRow.sharedEducationContributors
                ?.map(::ConcreteEducatorPreview)
                ?: arrayListOf()
        ),
        hasCollaboration = storyRow.hasCollaboration
    )

    /**
     * Builds a preview from a locally held story. Uploads still in progress in localMedia are
     * appended after the row's media. Contributors are always empty and hasCollaboration is always
     * false.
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
        storyDescriptor = storyRow.dorroTiaDescriptor.storyDescriptor,
        title = storyRow.title,
        subtitle = storyRow.display_subtitle,
        message = storyRow.excerpt,
        user = if (user.id == activeUserId && !showSelfIfAuthor) null else user.concreteUserPreview,
        media = storyRow.media.orEmpty().map{ it.concreteMediumPreview } + localMedia,
        commentsCount = storyRow.comments_count,
        likesCount = storyRow.likes_count,
        date = when (storyRow.status) {
            // Uses the same published-versus-updated choice as the other constructor, but with no
            // Date(0) fallback here.
            StoryStatus.Published -> storyRow.date
            else -> storyRow.updated_at
        },
        statusObservable = deriveStoryStatus(
            saveStatus,
            deriveSaveContext(
                storyRow,
                saveStatus,
                savedStoryStatus,
                isSubmit,
                activeUserId,
                localMedia,
                canPublishObservable
            )
        ),
        sharedEducationContributorsObservable = Observable.just(emptyList()),
        hasCollaboration = false
    )

}
