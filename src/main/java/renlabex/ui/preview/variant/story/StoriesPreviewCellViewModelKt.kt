/*
 * Builds the view model for one story preview cell from a single shared preview stream that the
 * service returns for the descriptor. Status, date, contributor and count streams are all derived
 * from that stream. Status and contributors are replayed, so banners, the author subtitle and the
 * error-tap handlers all see the latest value. The service's preview context decides which banners
 * can appear and which meta-info items are listed. An optional deletion view model drives the
 * selection state, and a helper formats the subtitle date.
 */
package renlabex.ui.preview.variant.story

import android.annotation.SuppressLint
import android.content.Context
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.timeAgoSinceNow
import renlabex.utility.extension.isToday
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain

/**
 * Factory that wires the derived streams into a StoriesPreviewCellViewModel. previewDateString
 * defaults to storyPreviewDateString with the same context, and callers can replace it to change
 * only the subtitle wording.
 */
@SuppressLint("CheckResult")
fun StoriesPreviewCellViewModel(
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
    }
): StoriesPreviewCellViewModel {
    // replayingShare lets every derived stream below share one upstream subscription and get the
    // last preview when it subscribes late, instead of querying the service once per derived
    // stream.
    val previewObservable = storiesPreviewService.storyPreviewObservable(storyDescriptor)
        .replayingShare()
        .observeOnMain()

    // switchMap drops the previous preview's status stream when a new preview arrives.
    // distinctUntilChanged stops banners from rebinding on a repeated status. replayingShare comes
    // last so that take(1) in the tap handlers gets the current status at once.
    val statusObservable = previewObservable.switchMap { it.statusObservable }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()
    // The date is wrapped in Optional because RxJava streams cannot carry null, and a missing date
    // still has to flow into combineLatest.
    val dateObservable = previewObservable.map { it.date.toOptional() }.distinctUntilChanged()

    // The author view model is built once and emitted a single time. It receives the user and
    // subtitle streams and updates from them itself. The subtitle appears only after both the date
    // and the status have emitted, and an empty date gives an empty subtitle.
    val authorViewModelOption: Observable<Optional<AuthorViewModel>> = Observable.just(
        previewObservable
            .map { it.user.toOptional() }
            .let { userOptionObservable ->
                val dateStringObservable = Observable.combineLatest(
                    dateObservable,
                    statusObservable,
                    BiFunction<Optional<Date>, StoryPreviewStatus, Optional<out CharSequence>> { date, status ->
                        date.map { previewDateString(it, status) }
                    }
                )

                UserPreviewAuthorViewModel(
                    userPreviewObservable = userOptionObservable,
                    subtitleObservable = dateStringObservable
                )
            }
            .toOptional()
    )

    // Follows the latest preview's contributor stream, like the status stream. It is replayed
    // because both the secondary banner and its visibility mapping subscribe to it.
    val sharedEducationContributorsObservable = previewObservable.switchMap {
        it.sharedEducationContributorsObservable
    }
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    // The tap handler gets a stream that reads the current replayed status once. Any status other
    // than Error is mapped to an empty Optional before filterNull.
    val bannerViewModel = StoryBannerViewModel(
        statusObservable = statusObservable,
        context = context,
        tapped = {
            _tappedErrorStatus(
                statusObservable.take(1)
                    .map { (it as? StoryPreviewStatus.Error).toOptional() }
                    .filterNull()
            )
        }
    )

    // Only the in-progress or failed statuses (Saving, Pending, Error) show the shared banner
    // instance. Because this when has no else branch, adding a new status subtype fails to compile
    // until it gets a case here.
    val primaryBannerViewModelOptionObservable = statusObservable.map<Optional<PreviewBannerViewModel>> { status ->
        when (status) {
            is StoryPreviewStatus.Published -> null
            is StoryPreviewStatus.Draft -> null
            is StoryPreviewStatus.Completed -> null
            is StoryPreviewStatus.Saving -> bannerViewModel
            is StoryPreviewStatus.Pending -> bannerViewModel
            is StoryPreviewStatus.Error -> bannerViewModel
        }
            .toOptional()
    }

    // Gets the same error-tap stream as the primary banner, so tapping either banner reports the
    // same current Error status.
    val secondaryBannerViewModel = SharedDraftStoryBannerViewModel(
        statusObservable = statusObservable,
        storiesPreviewContext = storiesPreviewService.previewContext,
        sharedEducationContributorsObservable = sharedEducationContributorsObservable,
        context = context,
        tapped = {
            _tappedErrorStatus(
                statusObservable.take(1)
                    .map { (it as? StoryPreviewStatus.Error).toOptional() }
                    .filterNull()
            )
        }
    )

    // Shows the banner only when both conditions hold. For example, a Drafts context with two
    // contributors shows it, while a Drafts context with an empty list, or any other context with
    // contributors, emits an empty Optional.
    val secondaryBannerViewModelOptionObservable = sharedEducationContributorsObservable.map<Optional<PreviewBannerViewModel>> { contributors ->
        val hasCollaboratingTeachers = contributors.isNotEmpty()

        val validContext = storiesPreviewService.previewContext.let {
            it == StoriesPreviewContext.Drafts ||
                it == StoriesPreviewContext.SharedDrafts ||
                it == StoriesPreviewContext.Pending
        }
        if (!validContext || !hasCollaboratingTeachers) {
            return@map null.toOptional()
        }

        return@map secondaryBannerViewModel
            .toOptional()
    }

    // Selected is true only when deletion is allowed, selection mode is on, and this descriptor is
    // in the marked set. With nested switchMap, turning canDelete or isSelecting off drops the
    // inner streams and emits false at once. Without a deletion view model the value stays false.
    val selectedObservable = deletionViewModel?.canDeleteObservable?.switchMap { canDelete ->
        if (!canDelete) return@switchMap Observable.just(false)

        deletionViewModel.isSelectingObservable.switchMap { isSelecting ->
            if (!isSelecting) return@switchMap Observable.just(false)

            deletionViewModel.markedForDeleteObservable
                .map { markedStoryPreviews -> markedStoryPreviews.contains(storyDescriptor) }
                .distinctUntilChanged()
        }
    }?.distinctUntilChanged() ?: Observable.just(false)

    // Follows isSelecting, but is forced to false whenever deletion is not allowed, and to a
    // constant false when no deletion view model exists.
    val selectingStateObservable = deletionViewModel?.canDeleteObservable?.switchMap { canDelete ->
        if (!canDelete) return@switchMap Observable.just(false)

        deletionViewModel.isSelectingObservable
    }?.distinctUntilChanged() ?: Observable.just(false)

    // Each draft-like context emits one fixed options list once, and a null hasCollaboration
    // counts as false. The option callbacks differ: Drafts gets share, change editor,
    // collaboration and delete; SharedDrafts gets only collaboration activity; Pending gets share
    // and collaboration.
    val metaInfoViewModels: Observable<List<MetaInfoViewModel>> = when (storiesPreviewService.previewContext) {
        StoriesPreviewContext.Drafts -> {
            // Without a deletion view model this stream is empty and never emits a selecting
            // value.
            val isSelectingObservable = deletionViewModel?.isSelectingObservable ?: Observable.empty()

            Observable.just(
                listOf(
                    StoriesPreviewOptionsMetaInfoViewModel(
                        context = context,
                        isSelectingObservable = isSelectingObservable,
                        hasCollaborationObservable = previewObservable.map { it.hasCollaboration ?: false },
                        shareDraftTapped = _shareDraftTapped,
                        changeEditorTapped = _changeEditorTapped,
                        collaborationActivityTapped = _collaborationActivityTapped,
                        deleteDraftTapped = {
                            deletionViewModel?.deleteStory(storyDescriptor)
                        }
                    )
                )
            )
        }
        StoriesPreviewContext.SharedDrafts -> {
            Observable.just(
                listOf(
                    StoriesPreviewOptionsMetaInfoViewModel(
                        context = context,
                        hasCollaborationObservable = previewObservable.map { it.hasCollaboration ?: false },
                        collaborationActivityTapped = _collaborationActivityTapped
                    )
                )
            )
        }
        StoriesPreviewContext.Pending -> {
            Observable.just(
                listOf(
                    StoriesPreviewOptionsMetaInfoViewModel(
                        context = context,
                        hasCollaborationObservable = previewObservable.map { it.hasCollaboration ?: false },
                        shareDraftTapped = _shareDraftTapped,
                        collaborationActivityTapped = _collaborationActivityTapped
                    )
                )
            )
        }
        else ->
            previewObservable.map { preview ->
                buildList<MetaInfoViewModel> {
                    // In every other context the list is rebuilt for each preview, in a fixed
                    // order of comments, likes and children. A null count leaves its item out, so
                    // the list can hold zero to three entries.
                    preview.commentsCount?.let { commentsCount ->
                        val viewModel = SimpleResponseMetaInfoViewModel(
                            drawableResId = R.drawable.ic_preview_count_responses,
                            count = commentsCount.toInt()
                        )
                        add(viewModel)
                    }

                    preview.likesCount?.let { likesCount ->
                        val viewModel = SimpleResponseMetaInfoViewModel(
                            drawableResId = R.drawable.ic_preview_count_likes,
                            count = likesCount.toInt()
                        )
                        add(viewModel)
                    }

                    preview.childrenCount?.let { childrenCount ->
                        val viewModel = SimpleResponseMetaInfoViewModel(
                            drawableResId = R.drawable.ic_preview_count_children,
                            count = childrenCount.toInt()
                        )
                        add(viewModel)
                    }
                }
            }
                .replayingShare()
    }

    // The tap and long-tap callbacks go through unchanged. Only the error-tap callback is wrapped
    // above, in the banners.
    return StoriesPreviewCellViewModel(
        storyDescriptor = storyDescriptor,
        storiesPreviewService = storiesPreviewService,
        authorViewModelObservable = authorViewModelOption,
        bannerViewModelObservable = primaryBannerViewModelOptionObservable,
        secondaryBannerViewModelObservable = secondaryBannerViewModelOptionObservable,
        isSelectedObservable = selectedObservable,
        isSelectableObservable = selectingStateObservable,
        metaInfoViewModelsObservable = metaInfoViewModels,
        _tapped = _tapped,
        _longTapped = _longTapped
    )
}

/**
 * The "today" label is used only when the date falls on today in the default time zone and the
 * status is Published. Every other case uses the relative time since now.
 */
fun storyPreviewDateString(date: Date, previewStatus: StoryPreviewStatus, context: Context): CharSequence {
    val result = date
        .takeIf { it.isToday(timeZone = TimeZone.getDefault()) }
        ?.takeIf { previewStatus is StoryPreviewStatus.Published }
        ?.let { context.getString(R.string.today_title) }
        ?: date.timeAgoSinceNow

    // A status that is not Published puts the lowercased text into the updated-at template, for
    // example a draft edited an hour ago. Because "today" is only picked for Published, the
    // lowercase branch never receives the today label.
    return when (previewStatus) {
        is StoryPreviewStatus.Published -> result
        else -> context.getString(R.string.preview_index_preview_date_updated_at, result.lowercase())
    }
}
