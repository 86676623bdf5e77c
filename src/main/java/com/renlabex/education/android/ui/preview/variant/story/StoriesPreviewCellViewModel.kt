/*
 * Builds the view model for one story preview cell. The factory subscribes once to the service's
 * story preview and shares it with replayingShare. From it, the factory derives the author row, a
 * status banner, a shared-draft banner, selection flags driven by an optional deletion view model,
 * option or count meta info, and draft reflection tags. It then passes these streams to the
 * StoriesPreviewCellViewModel constructor. The class itself only stores and exposes what it
 * receives, and storyPreviewDateString formats the author subtitle unless the caller supplies
 * another formatter.
 */
package com.renlabex.education.android.ui.preview.variant.story

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import io.reactivex.rxjava3.core.Observable
import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.extension.getTimeAgoSinceNow
import com.renlabex.common.android.utility.extension.isToday
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.TimeZone

/**
 * Holds streams prepared elsewhere. The two banner streams are returned unchanged through their
 * overrides, and the selected and selectable flags are returned through the two override
 * functions. The author, meta info, category and tap inputs go to BasicPreviewCellViewModel.
 */
class StoriesPreviewCellViewModel(
        storyDescriptor: StoryDescriptor,
        storiesPreviewService: StoriesPreviewService,
        authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
        bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
        secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
        isSelectedObservable: Observable<Boolean>,
        isSelectableObservable: Observable<Boolean>,
        metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>,
        categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>,
        _tapped: () -> Unit,
        _longTapped: () -> Unit
) : BasicPreviewCellViewModel<StoriesPreviewService, StoryDescriptor>(
        storyDescriptor,
        storiesPreviewService,
        authorViewModelObservable,
        metaInfoViewModelsObservable,
        categoryTagViewModelsObservable,
        tapped = _tapped,
        longTapped = _longTapped
) {
    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = bannerViewModelObservable
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = secondaryBannerViewModelObservable

    private val selectedObservable = isSelectedObservable
    private val selectableObservable = isSelectableObservable

    override fun isSelectedObservable(): Observable<Boolean> = selectedObservable
    override fun isSelectableObservable(): Observable<Boolean> = selectableObservable
}

/**
 * Picks the date text for a preview. A published story dated today shows the today_title string,
 * and anything else shows the time since the date. Non-published stories wrap that text,
 * lowercased, in the updated-at format. Example: a draft saved today does not get the today text;
 * it gets the time-ago text inside preview_index_preview_date_updated_at.
 */
internal fun storyPreviewDateString(date: Date, previewStatus: StoryPreviewStatus, context: Context): CharSequence = run {
    val timezone = TimeZone.getDefault()
    // The today check uses the device's default time zone, so the same date can count as today on
    // one device and not on another.
    val timeAgoTitle = if (date.isToday(timezone) && previewStatus is StoryPreviewStatus.Published) {
        context.getString(R.string.today_title)
    } else {
        date.getTimeAgoSinceNow()
    }
    if (previewStatus is StoryPreviewStatus.Published) {
        timeAgoTitle
    } else {
        context.getString(R.string.preview_index_preview_date_updated_at, timeAgoTitle.lowercase())
    }
}

/**
 * Every callback except _tapped and _tappedErrorStatus defaults to doing nothing.
 * previewDateString defaults to storyPreviewDateString with the given context, so callers can
 * replace the formatting. A null deletionViewModel turns off selection, and both selection flags
 * then stay false.
 */
internal fun StoriesPreviewCellViewModel(
    storyDescriptor: StoryDescriptor,
    storiesPreviewService: StoriesPreviewService,
    deletionViewModel: StoriesPreviewIndexDeletionViewModel?,
    context: Context,
    _tapped: () -> Unit,
    _longTapped: () -> Unit = {},
    _tappedErrorStatus: (Observable<StoryPreviewStatus.Error>) -> Unit,
    _shareDraftTapped: () -> Unit = {},
    _changeEditorTapped: () -> Unit = {},
    _collaborationActivityTapped: () -> Unit = {},
    previewDateString: (Date, StoryPreviewStatus) -> CharSequence = { date, status ->
        storyPreviewDateString(date, status, context)
    },
): StoriesPreviewCellViewModel {
    // Shared replay
    val storyPreviewObservable =
        storiesPreviewService.storyPreviewObservable(storyDescriptor = storyDescriptor)
            .replayingShare()
            .observeOnMain()

    // Hold replay on loading and error statuses as we'll need them again for the banners
    val statusObservable = storyPreviewObservable
        .switchMap { it.statusObservable }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    // Author
    val optionalUserObservable = storyPreviewObservable.map { it.user.toOptional() }

    // combineLatest emits nothing until both the date and the status have emitted, then reformats
    // whenever either changes. Example: a story that moves from Saving to Published with the same
    // date changes its subtitle from the updated-at form to the plain date text.
    val optionalUserNameObservable = Observable.combineLatest(
        storyPreviewObservable.map { it.date }.distinctUntilChanged(),
        statusObservable,
        BiFunction<Date, StoryPreviewStatus, Optional<CharSequence>> { date, status ->
            previewDateString(date, status).toOptional()
        }
    )

    // A single author view model is emitted once; later changes reach it through its inner user
    // and subtitle streams.
    val optionalAuthorObservable = just(
        UserPreviewAuthorViewModel(
            user = optionalUserObservable,
            subTitle = optionalUserNameObservable
        ).toOptional()
    )

    // Shared With Drafts
    val sharedEducationContributorsObservable =
        storyPreviewObservable.switchMap { it.sharedEducationContributorsObservable }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

    // Banners
    val storyBannerViewModel = StoryBannerViewModel(
        statusObservable = statusObservable,
        context = context,
        viewPendingReasonTapped = { _tappedErrorStatus(statusObservable.take(1L).map { (it as? StoryPreviewStatus.Error).toOptional() }.filterNull()) }
    )
    // Only Saving, Pending and Error statuses show a banner, and each of them reuses the same
    // StoryBannerViewModel, so moving between them keeps one banner instance. Published, Draft and
    // Completed produce no banner.
    val optionalBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = statusObservable
            .map { status ->
                when (status) {
                    is StoryPreviewStatus.Published -> null
                    is StoryPreviewStatus.Draft -> null
                    is StoryPreviewStatus.Completed -> null
                    is StoryPreviewStatus.Saving -> storyBannerViewModel
                    is StoryPreviewStatus.Pending -> storyBannerViewModel
                    is StoryPreviewStatus.Error -> storyBannerViewModel
                }.toOptional()
            }

    // Like the status banner's callback, its pending-reason tap hands the callback a stream that
    // takes one status from the replaying status stream and keeps it only when it casts to Error.
    val sharedDraftBannerViewModel = SharedDraftStoryBannerViewModel(
        statusObservable = statusObservable,
        previewContext = storiesPreviewService.previewContext,
        sharedEducationContributorsObservable = sharedEducationContributorsObservable,
        context = context,
        viewPendingReasonTapped = { _tappedErrorStatus(statusObservable.take(1L).map { (it as? StoryPreviewStatus.Error).toOptional() }.filterNull()) }
    )

    // Only whether the contributor list is non-empty matters here, and the context is read from
    // the service on each emission.
    val optionalBannerViewModelObservable2: Observable<Optional<PreviewBannerViewModel>> =
        sharedEducationContributorsObservable.map { !it.isEmpty() }
            .map { contributorsAreAvailable ->
                val context = storiesPreviewService.previewContext
                // The shared-draft banner appears only in Drafts, SharedDrafts or Pending
                // contexts, and only while at least one contributor is listed. For example, a
                // SharedDrafts preview with an empty list shows none.
                val showSharedBanner =
                    (context is StoriesPreviewContext.Drafts || context is StoriesPreviewContext.SharedDrafts || context is StoriesPreviewContext.Pending) && contributorsAreAvailable
                (if (showSharedBanner) sharedDraftBannerViewModel else null).toOptional()
            }

    // Deletion
    val markedForDeleteObservable = if (deletionViewModel != null) {
        // A preview counts as marked only when deletion is allowed, selection mode is on, and the
        // marked list contains this descriptor. switchMap drops the inner subscriptions whenever
        // canDelete or the selecting state changes, so a stale marked list cannot keep the flag
        // true.
        deletionViewModel.canDeleteObservable.switchMap { canDelete ->
            if (canDelete) {
                deletionViewModel.isSelectingObservable()
                    .switchMap { isSelecting ->
                        if (isSelecting) {
                            deletionViewModel.markedForDeleteObservable
                                .map { selectedDrafts -> selectedDrafts.contains(storyDescriptor) }
                                .distinctUntilChanged()
                        } else {
                            just(false)
                        }
                    }
            } else {
                just(false)
            }
        }.distinctUntilChanged()
    } else {
        just(false)
    }

    // Edit mode mirrors the selecting state, but only while deletion is allowed.
    val editModeObservable = if (deletionViewModel != null) {
        deletionViewModel.canDeleteObservable.switchMap { canDelete ->
            if (canDelete) {
                deletionViewModel.isSelectingObservable()
            } else {
                just(false)
            }
        }.distinctUntilChanged()
    } else {
        just(false)
    }
    val optionalEditModeObservable = editModeObservable

    // Options/details
    val detailsMetaInfoViewModels = when (storiesPreviewService.previewContext) {
        // Drafts get the full option set, including delete, which goes through the deletion view
        // model when one exists.
        StoriesPreviewContext.Drafts -> {
            // Without a deletion view model the edit-mode stream is empty, so it never emits a
            // value to the options view model.
            val isSelectingObservable = deletionViewModel?.isSelectingObservable() ?: Observable.empty()
            // A missing hasCollaboration value is treated as no collaboration, here and in the two
            // contexts below.
            val hasCollaborationObservable = storyPreviewObservable.map { it.hasCollaboration ?: false }

            listOf(
                StoriesPreviewOptionsMetaInfoViewModel(
                    context,
                    editModeObservable = isSelectingObservable,
                    storyHasCollaborationObservable = hasCollaborationObservable,
                    _shareTapped = _shareDraftTapped,
                    _changeEditorTapped = _changeEditorTapped,
                    _collaborationActivityTapped = _collaborationActivityTapped,
                    _deleteTapped = { deletionViewModel?.deleteStory(storyDescriptor) }
                )
            )
        }
        // Shared drafts offer only the collaboration activity option.
        StoriesPreviewContext.SharedDrafts -> {
            val hasCollaborationObservable = storyPreviewObservable.map { it.hasCollaboration ?: false }

            listOf(
                StoriesPreviewOptionsMetaInfoViewModel(
                    context,
                    storyHasCollaborationObservable = hasCollaborationObservable,
                    _collaborationActivityTapped = _collaborationActivityTapped
                )
            )
        }
        // Pending stories offer sharing and collaboration activity.
        StoriesPreviewContext.Pending -> {
            val hasCollaborationObservable = storyPreviewObservable.map { it.hasCollaboration ?: false }

            listOf(
                StoriesPreviewOptionsMetaInfoViewModel(
                    context,
                    storyHasCollaborationObservable = hasCollaborationObservable,
                    _shareTapped = _shareDraftTapped,
                    _collaborationActivityTapped = _collaborationActivityTapped
                )
            )
        }
        else -> null
    }

    // Builds up to three count items, in the order comments, likes, children, and adds each one
    // only when that count is present. For example, a preview with 4 comments and no like count
    // yields a single comments item showing 4.
    val commonDetailsMetaInfoViewModels = storyPreviewObservable.map { preview ->
        buildList<MetaInfoViewModel> {
            preview.commentsCount?.let { commentsCount ->
                add(
                    SimpleResponseMetaInfoViewModel(
                        iconRes = R.drawable.ic_preview_count_responses,
                        title = commentsCount.toInt()
                    )
                )
            }
            preview.likesCount?.let { likesCount ->
                add(
                    SimpleResponseMetaInfoViewModel(
                        iconRes = R.drawable.ic_preview_count_likes,
                        title = likesCount.toInt()
                    )
                )
            }
            preview.childrenCount?.let { childrenCount ->
                add(
                    SimpleResponseMetaInfoViewModel(
                        iconRes = R.drawable.ic_preview_count_children,
                        title = childrenCount.toInt()
                    )
                )
            }
        }
    }.replayingShare()

    // The three option contexts show the fixed options list, and every other context falls back to
    // the live count items, so counts and options never appear together.
    val detailsMetaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>> =
        if (detailsMetaInfoViewModels != null) just(detailsMetaInfoViewModels) else commonDetailsMetaInfoViewModels

    // Categories
    val categoryTagViewModelsObservable = storyPreviewObservable
        .map { it.draftReflectionsCount }
        .distinctUntilChanged()
        .map { draftCount ->
            if (draftCount == 0L) {
                // No draft reflections means no tag. One uses the singular title, and more use the
                // plural format with the count, so 3 yields
                // story_index_draft_reflection_multiple_tag_title formatted with 3.
                emptyList<CategoryTagViewModel>()
            } else {
                val title =
                    if (draftCount == 1L) context.getString(R.string.story_index_draft_reflection_tag_title) else context.getString(R.string.story_index_draft_reflection_multiple_tag_title, draftCount)
                listOf(
                    SimpleCategoryTagViewModel(
                        title,
                        R.drawable.ic_child_mode_enter,
                        R.color.banner_yellow_background,
                        R.color.grey_01,
                        R.color.notification_color_orange
                    )
                )
            }
        }
            .replayingShare()


    // Passes the streams built above and the tap callbacks to the StoriesPreviewCellViewModel
    // constructor.
    return StoriesPreviewCellViewModel(
        story = storyDescriptor,
        storiesPreviewService = storiesPreviewService,
        authorViewModelObservable = optionalAuthorObservable,
        bannerViewModelObservable = optionalBannerViewModelObservable,
        sharedDraftViewModelObservable = optionalBannerViewModelObservable2,
        markedForDeleteObservable = markedForDeleteObservable,
        editModeObservable = optionalEditModeObservable,
        detailsMetaInfoViewModelsObservable = detailsMetaInfoViewModelsObservable,
        categoryTagsObservable = categoryTagViewModelsObservable,
        tapped = _tapped,
        longTapped = _longTapped
    )
}
