/*
 * Turns the preview stream that the messages service publishes for one channel item into the
 * reactive properties a post preview row binds to: view state, author, media, text, counters,
 * tags, comment rows and a retry/delete menu. Everything is derived in the init block from one
 * replay-shared item stream. That stream is narrowed to its post, so items without a post emit
 * nothing, and is also switched onto a separate status stream. User actions pass this item's
 * descriptor to the constructor callbacks, except error taps, which go through a relay so the menu
 * can check the current status first.
 */
package com.renlabex.education.android.ui.messages.show

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.timeAgoSinceNow
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreviewStatus
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostAbilities
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel
import com.renlabex.education.android.ui.common.tag.ShowPostAnnouncementTagViewModel
import com.renlabex.education.android.ui.common.tag.ShowPostTeacherOnlyTagViewModel
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * The tap callbacks come from the owner and receive this item's descriptor, so one handler can
 * serve many rows.
 */
class ChannelShowPostPreviewViewModel(
    private val channelItemDescriptor: ChannelItemDescriptor,
    channelShowService: MessagesShowChannelService,
    context: Context,
    private val tapped: (ChannelItemDescriptor) -> Unit,
    private val responsesTapped: (ChannelItemDescriptor) -> Unit,
    private val responseInputFacadeTapped: (ChannelItemDescriptor) -> Unit,
): PostPreviewViewModel {
    // Observables
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    /**
     * Assigned in init from viewStateObservable, so it must be assigned after that, and before
     * commentViewModelsObservable, which captures it.
     */
    override val enabledObservable: Observable<Boolean>
    override val viewStateObservable: Observable<ViewState>
    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>>
    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>
    override val subtitleObservable: Observable<Optional<out CharSequence>>
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    override val responseInputFacadeVisible: Observable<Boolean>
    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
    override val commentViewModelsObservable: Observable<List<ResponseViewModel>>
    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    // Listeners
    private val errorTappedRelay = PublishRelay.create<Unit>()

    /**
     * The descriptor itself is the row identity, so diffing depends on the descriptor's equality.
     */
    override val uniqueId: Any
        get() = channelItemDescriptor

    override fun tapped() {
        tapped(channelItemDescriptor)
    }

    override fun responsesTapped() {
        responsesTapped(channelItemDescriptor)
    }

    override fun responseInputFacadeTapped() {
        responseInputFacadeTapped(channelItemDescriptor)
    }

    /**
     * Doesn't open anything directly; the menu stream in init decides from the status at tap time
     * whether a menu is shown.
     */
    override fun errorTapped() {
        errorTappedRelay.accept(Unit)
    }

    init {
        // observeOnMain followed by replayingShare gives one upstream subscription shared by all
        // derived streams, and replays the latest item to late subscribers.
        val itemPreviewObservable = channelShowService
            .channelItemPreviewObservable(channelItemDescriptor)
            .observeOnMain()
            .replayingShare()

        // Items whose post is null are dropped, so post-based properties stay silent until a post
        // arrives instead of emitting empty values.
        val postPreviewObservable = itemPreviewObservable
            .map { it.post.toOptional() }
            .filterNull()
            .replayingShare()

        // switchMap follows only the newest item's status stream and drops the previous one. The
        // second observeOnMain moves the inner status emissions onto the main thread, wherever
        // they originate.
        val statusObservable = itemPreviewObservable
            .switchMap { it.statusObservable }
            .observeOnMain()
            .distinctUntilChanged()
            .replayingShare()

        // Saved and Completed both map to Normal, so after distinctUntilChanged a change from
        // Saved to Completed emits nothing new.
        viewStateObservable = statusObservable
            .map { status ->
                when (status) {
                    is ChannelItemPreviewStatus.Saving -> ViewState.Loading
                    is ChannelItemPreviewStatus.Error -> ViewState.Error
                    is ChannelItemPreviewStatus.Completed -> ViewState.Normal
                    is ChannelItemPreviewStatus.Saved -> ViewState.Normal
                }
            }
            .distinctUntilChanged()

        // Anything other than Loading, Disabled or Error enables the row; with the mapping above,
        // only the Completed and Saved statuses do.
        enabledObservable = viewStateObservable
            .map { state ->
                when (state) {
                    ViewState.Loading -> false
                    ViewState.Disabled -> false
                    ViewState.Error -> false
                    else -> true
                }
            }
            .distinctUntilChanged()

        val userObservable = postPreviewObservable.map { it.user.toOptional() }
        // createdAt is deduplicated before formatting, so the relative time text is recomputed
        // only when the timestamp changes. It doesn't advance by itself as time passes.
        val timeAgoObservable = postPreviewObservable
            .map { it.createdAt }
            .distinctUntilChanged()
            .map { it.timeAgoSinceNow.toOptional() }

        // One author view model is created once and fed the user and time streams, rather than
        // being rebuilt for each post emission.
        authorViewModelObservable = Observable.just(
            UserPreviewAuthorViewModel(
                userObservable = userObservable,
                timeSinceCreationObservable = timeAgoObservable,
                showProfileImage = true,
            ).toOptional(),
        )

        // Only media that show a thumbnail go to the preview list; the rest are counted in
        // mediaCountObservable. Because a list's hash depends on order, a reordering of the same
        // descriptors counts as a change.
        val mediaObservable = postPreviewObservable
            .map { it.media.filter { mediaItem -> mediaItem.type.shouldShowThumbnail } }
            // Compares by the hash of the medium descriptors.
            .distinctUntilChanged { media -> media.map { it.mediumDescriptor }.hashCode() }
            .observeOnMain()
            .replayingShare()

        val mediaViewModel: ListMediaViewModel = MediumPreviewListMediaViewModel(mediaObservable)
        // The single media view model is reused. This stream re-emits only when the list switches
        // between empty and non-empty, giving the view model or empty.
        mediaViewModelObservable = mediaObservable
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .map { hasMedia -> if (hasMedia) mediaViewModel.toOptional() else Optional.empty() }

        subtitleObservable = postPreviewObservable
            .map { it.message.toOptional() }
            .distinctUntilChanged()

        // Counts the media left out of the thumbnail list; for example, three media of which two
        // show thumbnails give 1.
        val mediaCountObservable = postPreviewObservable
            .map { it.media.filterNot { mediaItem -> mediaItem.type.shouldShowThumbnail }.size }
            .distinctUntilChanged()

        // maxOf covers a post whose loaded comment list is shorter than commentsCount: a count of
        // 7 with 2 loaded gives 7, and a count of 0 with 3 loaded gives 3.
        val commentCountObservable = postPreviewObservable
            .map { maxOf(it.commentsCount, it.comments.size) }
            .distinctUntilChanged()

        // combineLatest emits only after both counts have emitted once. The attachments entry
        // appears only for a positive count, while the responses entry is always present, even at
        // zero: mediaCount 0 and commentCount 4 yield a single responses entry showing 4.
        metaInfoViewModelsObservable = Observable
            .combineLatest(
                mediaCountObservable,
                commentCountObservable,
            ) { mediaCount, commentCount ->
                buildList {
                    if (mediaCount > 0) {
                        add(
                            SimpleResponseMetaInfoViewModel(
                                icon = R.drawable.ic_preview_count_attachments,
                                count = mediaCount,
                            ),
                        )
                    }

                    add(
                        SimpleResponseMetaInfoViewModel(
                            icon = R.drawable.ic_preview_count_responses,
                            count = commentCount,
                        ),
                    )
                }
            }
            .replayingShare()

        responseInputFacadeVisible = postPreviewObservable
            .map {
                // The three comment ability keys are checked together through canOr; the result
                // drives whether the response input facade is visible.
                it.abilities.canOr(
                    ChannelPostAbilities.AbilityKey.CommentText,
                    ChannelPostAbilities.AbilityKey.CommentVideo,
                    ChannelPostAbilities.AbilityKey.CommentImage,
                )
            }
            .distinctUntilChanged()

        // The tag view models are built once and reused in every emitted list. Teacher-only is
        // added before announcement, so a post with both flags shows them in that order, and a
        // post with neither gets an empty list.
        val announcementTagViewModel = ShowPostAnnouncementTagViewModel(context)
        val teacherOnlyTagViewModel = ShowPostTeacherOnlyTagViewModel(context)
        categoryTagViewModelsObservable = postPreviewObservable
            .map {
                it.isAnnouncement to it.isTeacherOnly
            }
            .distinctUntilChanged()
            .map { (isAnnouncement, isTeacherOnly) ->
                buildList {
                    if (isTeacherOnly) {
                        add(teacherOnlyTagViewModel)
                    }

                    if (isAnnouncement) {
                        add(announcementTagViewModel)
                    }
                }
            }
            .replayingShare()

        // New comment view models are built on every post emission. Each shares the row's
        // enabledObservable, so comments are disabled along with the post, and tapping one
        // forwards to responsesTapped.
        commentViewModelsObservable = postPreviewObservable
            .map { post ->
                post.comments.map { comment ->
                    ChannelShowCommentPreviewViewModel(
                        comment = comment,
                        enabledObservable = enabledObservable,
                        tapped = { responsesTapped() },
                    )
                }
            }
            .replayingShare()

        // Each error tap reads the status once: take(1) on the replayed status yields its latest
        // value and completes. switchMap drops a pending check when another tap arrives.
        val showOverflowMenuObservable = errorTappedRelay
            .switchMap { statusObservable.map { it is ChannelItemPreviewStatus.Error }.take(1) }

        // A non-error status emits empty, so no menu is shown. Retry and Delete call back into the
        // service with this descriptor.
        showPopupMenuObservable = showOverflowMenuObservable
            .map<Optional<PopupMenuViewModel>> { shouldShow ->
                if (!shouldShow) return@map Optional.empty()

                SimplePopupMenuViewModel(
                    listOf(
                        SimplePopupMenuItemViewModel(
                            context.getString(R.string.retry_button),
                            onTap = { channelShowService.retryItemCreation(channelItemDescriptor) },
                        ),
                        SimplePopupMenuItemViewModel(
                            context.getString(R.string.delete_button),
                            onTap = { channelShowService.cancelItemCreation(channelItemDescriptor) },
                        ),
                    ),
                ).toOptional()
            }
            .observeOnMain()
    }
}
