/*
 * Turns one channel item from the messages service into the streams a post preview cell binds to,
 * and forwards taps back out with the item's descriptor. The init block subscribes once to the
 * item's preview and shares it. From that shared stream it derives the post fields and the save
 * status. Post-based streams emit only once a post is present. The status drives the view state,
 * the enabled flag and, after an error tap, a retry/delete popup that calls back into the service
 * for the same item.
 */
package renlabex.ui.messages.show

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreviewStatus
import renlabex.data.service.feature.messages.entity.ChannelPostAbilities
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService
import renlabex.data.service.user.UserPreview
import renlabex.ui.ViewState
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.common.response.ResponseViewModel
import renlabex.ui.common.tag.ShowPostAnnouncementTagViewModel
import renlabex.ui.common.tag.ShowPostTeacherOnlyTagViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.MediumPreviewListMediaViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.timeAgoSinceNow
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain

/**
 * The three lambdas are only invoked from the matching overrides at the bottom, always with this
 * item's descriptor, so callers never see which cell fired.
 */
class ChannelShowPostPreviewViewModel(
    private val channelItemDescriptor: ChannelItemDescriptor,
    channelShowService: MessagesShowChannelService,
    context: Context,
    private val tapped: (ChannelItemDescriptor) -> Unit,
    private val responsesTapped: (ChannelItemDescriptor) -> Unit,
    private val responseInputFacadeTapped: (ChannelItemDescriptor) -> Unit
) : PostPreviewViewModel {
    /**
     * This preview never has a title, so it emits one empty value and completes.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    /**
     * The descriptor doubles as the identity key, so two view models for the same item compare as
     * the same entry.
     */
    override val uniqueId: Any = channelItemDescriptor

    override val subtitleObservable: Observable<Optional<out CharSequence>>
    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>>
    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>

    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
    override val responseInputFacadeVisible: Observable<Boolean>
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    override val commentViewModelsObservable: Observable<List<ResponseViewModel>>
    override val viewStateObservable: Observable<ViewState>
    override val enabledObservable: Observable<Boolean>
    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    // Subjects
    private val errorTappedRelay = PublishRelay.create<Unit>()

    /**
     * All output streams are assembled here once. Their order matters: later fields, such as the
     * comment view models, capture earlier ones like enabledObservable.
     */
    init {
        // replayingShare makes every derived stream share one service subscription and hands late
        // subscribers the latest preview.
        val channelItemPreviewObservable = channelShowService.channelItemPreviewObservable(channelItemDescriptor)
            .observeOnMain()
            .replayingShare()

        val postObservable: Observable<Optional<ChannelPostPreview>> = channelItemPreviewObservable
            .map { it.post.toOptional() }
        // Drops empty Optionals and unwraps the rest, so every stream built on this sees a real
        // post and stays silent until one exists.
        val filteredPostObservable = postObservable
            .filterNull()
            .replayingShare()

        // switchMap follows only the status stream of the newest preview. observeOnMain again puts
        // those inner emissions on the main-thread scheduler.
        val statusObservable: Observable<ChannelItemPreviewStatus> = channelItemPreviewObservable
            .switchMap { it.statusObservable }
            .observeOnMain()
            .distinctUntilChanged()
            .replayingShare()
        viewStateObservable = statusObservable
            .map {
                // Completed and Saved both count as settled and map to Normal, so a
                // Saved→Completed change is swallowed by the distinctUntilChanged below.
                when (it) {
                    is ChannelItemPreviewStatus.Completed,
                    is ChannelItemPreviewStatus.Saved -> ViewState.Normal
                    is ChannelItemPreviewStatus.Saving -> ViewState.Loading
                    is ChannelItemPreviewStatus.Error -> ViewState.Error
                }
            }
            .distinctUntilChanged()

        // This mapping never yields Disabled, so the flag is true exactly when the state is
        // Normal, i.e. not while saving or after an error.
        enabledObservable = viewStateObservable
            .map { it != ViewState.Disabled && it != ViewState.Loading && it != ViewState.Error }
            .distinctUntilChanged()

        val authorObservable: Observable<Optional<UserPreview>> = filteredPostObservable
            .map { it.user.toOptional() }
        val authorDateTextObservable: Observable<Optional<out CharSequence>> = filteredPostObservable
            .map { it.createdAt }
            .distinctUntilChanged()
            .map { it.timeAgoSinceNow.toOptional() }
        // The author view model always exists. Only its inner user and date streams change, and
        // the date is recomputed only when createdAt changes.
        authorViewModelObservable = Observable.just(
            UserPreviewAuthorViewModel(authorObservable, authorDateTextObservable, showAvatar = true).toOptional()
        )

        // Keeps thumbnail-capable media only, and re-emits only when the hash of their descriptor
        // list changes. List hashes depend on order, so reordering the same media counts as a
        // change.
        val filteredMediaObservable = filteredPostObservable
            .map { post -> post.media.filter { it.type.shouldShowThumbnail } }
            .distinctUntilChanged { media -> media.map { it.mediumDescriptor }.hashCode() }
            .observeOnMain()
            .replayingShare()
        // Built once and reused. The stream below just shows it for a non-empty list and hides it
        // for an empty one, without rebuilding it.
        val mediaViewModel: ListMediaViewModel = MediumPreviewListMediaViewModel(filteredMediaObservable)
        mediaViewModelObservable = filteredMediaObservable
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .map { sourceVisible -> if (sourceVisible) mediaViewModel.toOptional() else Optional.empty() }

        subtitleObservable = filteredPostObservable
            .map<Optional<out CharSequence>> { it.message.toOptional() }
            .distinctUntilChanged()

        // Counts the media without thumbnails. For example, two documents plus one photo gives 2
        // here, while the photo goes to the media strip.
        val attachmentCountObservable = filteredPostObservable
            .map { post -> post.media.count { !it.type.shouldShowThumbnail } }
            .distinctUntilChanged()

        // Takes the larger of the reported count and the loaded comments. commentsCount 3 with 5
        // loaded comments shows 5.
        val responseCountObservable = filteredPostObservable
            .map { maxOf(it.commentsCount, it.comments.size) }
            .distinctUntilChanged()
        // combineLatest waits until both counts have emitted, then rebuilds the list whenever
        // either changes.
        metaInfoViewModelsObservable = Observable.combineLatest(
            attachmentCountObservable,
            responseCountObservable,
            BiFunction<Int, Int, List<MetaInfoViewModel>> { attachmentCount, responseCount ->
                buildList {
                    // The attachment chip appears only for a positive count, while the response
                    // chip is always added. Counts 0 and 0 give one chip showing 0.
                    if (attachmentCount > 0) {
                        add(
                            SimpleResponseMetaInfoViewModel(
                                drawableResId = R.drawable.ic_preview_count_attachments,
                                count = attachmentCount
                            )
                        )
                    }
                    add(
                        SimpleResponseMetaInfoViewModel(
                            drawableResId = R.drawable.ic_preview_count_responses,
                            count = responseCount
                        )
                    )
                }
            }
        ).replayingShare()

        responseInputFacadeVisible = filteredPostObservable
            .map {
                // Passes the three comment kinds (text, video, image) to canOr to decide whether
                // the reply facade is shown.
                it.abilities.canOr(
                    ChannelPostAbilities.AbilityKey.CommentText,
                    ChannelPostAbilities.AbilityKey.CommentVideo,
                    ChannelPostAbilities.AbilityKey.CommentImage
                )
            }
            .distinctUntilChanged()

        // Both tag view models are created once, and the same instances are re-added on every
        // emission.
        val announcementCategoryTagViewModel = ShowPostAnnouncementTagViewModel(context)
        val teacherOnlyCategoryTagViewModel = ShowPostTeacherOnlyTagViewModel(context)

        categoryTagViewModelsObservable = filteredPostObservable
            .map { post -> post.isAnnouncement to post.isTeacherOnly }
            .distinctUntilChanged()
            .map { (isAnnouncement, isTeacherOnly) ->
                buildList<CategoryTagViewModel> {
                    // The teacher-only tag always comes before the announcement tag when both
                    // flags are set.
                    if (isTeacherOnly) add(teacherOnlyCategoryTagViewModel)
                    if (isAnnouncement) add(announcementCategoryTagViewModel)
                }
            }
            .replayingShare()

        // A fresh list of comment view models is built on every post emission, each sharing this
        // item's enabled state.
        commentViewModelsObservable = filteredPostObservable.map<List<ResponseViewModel>> {
            it.comments.map {
                // A tap on any comment opens this item's responses via responsesTapped, not a
                // comment-specific target.
                ChannelShowCommentPreviewViewModel(
                    commentPreview = it,
                    rootEnabledObservable = enabledObservable,
                    _tapped = { responsesTapped() }
                )
            }
        }.replayingShare()

        // Each error tap samples the current status once. replayingShare supplies the latest
        // status immediately, and a newer tap cancels a sample still waiting for its first status.
        val showErrorOptionsObservable = errorTappedRelay
            .switchMap { statusObservable.map { it is ChannelItemPreviewStatus.Error }.take(1) }

        showPopupMenuObservable = showErrorOptionsObservable
            .map<Optional<PopupMenuViewModel>> { showErrorOptions ->
                if (!showErrorOptions) {
                    // A tap while not in error emits an empty menu rather than nothing, so
                    // subscribers can dismiss any open popup.
                    return@map Optional.empty<PopupMenuViewModel>()
                } else {
                    val retryItemTitle = context.getString(R.string.retry_button)
                    val retryServiceUnit: () -> Unit = {
                        channelShowService.retryItemCreation(channelItemDescriptor)
                    }
                    val deleteItemTitle = context.getString(R.string.delete_button)
                    val deleteServiceUnit: () -> Unit = {
                        channelShowService.cancelItemCreation(channelItemDescriptor)
                    }
                    // Retry comes first, then delete. Each closure targets this item's descriptor
                    // in the service.
                    val listItems = buildList {
                        add(
                            SimplePopupMenuItemViewModel(
                                label = retryItemTitle,
                                tapped = retryServiceUnit
                            )
                        )
                        add(
                            SimplePopupMenuItemViewModel(
                                label = deleteItemTitle,
                                tapped = deleteServiceUnit
                            )
                        )
                    }
                    SimplePopupMenuViewModel(items = listItems).toOptional()
                }
            }
            .observeOnMain()
    }

    /**
     * Each override forwards this item's descriptor to the callback with the same name.
     */
    override fun tapped() = tapped.invoke(channelItemDescriptor)
    override fun responsesTapped() = responsesTapped.invoke(channelItemDescriptor)
    override fun responseInputFacadeTapped() = responseInputFacadeTapped.invoke(channelItemDescriptor)
    /**
     * PublishRelay keeps no values, so a tap made while nothing subscribes to
     * showPopupMenuObservable is lost.
     */
    override fun errorTapped() = errorTappedRelay.accept(Unit)
}
