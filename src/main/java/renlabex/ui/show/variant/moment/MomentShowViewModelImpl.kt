/*
 * Builds the state for the screen that shows one moment. A show service, created from the route
 * arguments in saved state, drives most sections through Rx streams, which become LiveData or
 * main-thread observables for the view. The moment detail stream feeds the title, overflow
 * options, background colour, content cells, children list, shared-by section and reaction counts,
 * and the comments service feeds the response cells. Observable.combineLatest joins the error flag
 * and all section lists into one ordered cell list. Relays carry media, like and delete taps back
 * into service calls or routes, and autoDispose ties their subscriptions to this view model.
 */
package renlabex.ui.show.variant.moment

import renlabex.ui.StatefulChildViewModel
import renlabex.ui.show.Response
import renlabex.ui.show.ShowCell
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.moment.MomentsShowService
import renlabex.data.service.notification.NotificationHelper
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.defaultError
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.preview.SimplePreviewBannerViewModelImpl
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.Media
import renlabex.ui.show.OverFlowOptions
import renlabex.ui.show.Padding
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowMediaViewModel
import renlabex.ui.show.ShowMoreChildrenTappableTitleViewModel
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.ShowResponseReactionsViewModel
import renlabex.ui.show.ShowResponseViewModelImpl
import renlabex.ui.show.ShowStateViewModel
import renlabex.ui.show.ShowTextViewModelImpl
import renlabex.ui.show.ShowUserStandardCellViewModel
import renlabex.ui.show.TappableText
import renlabex.ui.show.Text
import renlabex.ui.show.User
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData

/**
 * Only Response cells give a child here, so a destructor can clear it; any other cell gives null.
 * The cast expects every Response to hold a StatefulChildViewModel and throws ClassCastException
 * otherwise.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
    get() = if (this is Response) (viewModel as StatefulChildViewModel) else null

/**
 * All streams are wired once in init, so every injected dependency is used at construction.
 */
class MomentShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    momentsShowServiceFactory: MomentsShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper
) : FeatureViewModel<MomentShowRoute>(application), MomentShowViewModel {

    // MomentHeader
    override val title: LiveData<out CharSequence>

    // End MomentHeader

    // MomentOverflow
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    override val overflowOptionsEnabled: LiveData<Boolean>

    // End MomentOverflow

    override val dataSource: LiveData<List<ShowCell>>

    override val bannerViewModel: PreviewBannerViewModel
    /**
     * Starts as true, so the banner is hidden until something sets it to false.
     */
    override val bannerIsHidden = MutableLiveData<Boolean>(true)

    /**
     * Carries comment descriptors from deleteResponse into the delete pipeline built in init.
     */
    private val deleteResponseRelay = PublishRelay.create<MomentCommentDescriptor>()
    /**
     * Receives the DataError of each failed delete; init turns each one into an error dialog
     * route.
     */
    private val deleteResponseDidFailRelay = PublishRelay.create<DataError>()
    /**
     * Fired by the input accessory's like callback; init turns each event into a toggle of the
     * liked state.
     */
    private val likeContentRelay = PublishRelay.create<Unit>()

    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    override val responseInputViewModel: ResponseInputAccessoryViewModel

    override val refreshViewModel: RefreshViewModel
    override val stateViewModel: StateViewModel
    override val responseInputAccessoryIsHidden = MutableLiveData(false)

    /**
     * Kept after init so clearNotificationGroup can clear the notifications for this moment.
     */
    private val momentDescriptor: MomentDescriptor

    init {
        // The route arguments come from the SavedStateHandle, so the same moment is shown again
        // after the process is recreated.
        val momentShowType = MomentShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type
        momentDescriptor = momentShowType.momentDescriptor

        // The service is passed to registerService and refreshed at once, so loading starts as
        // soon as the view model is built.
        val momentService = momentsShowServiceFactory.create(momentShowType.momentDescriptor).also {
            registerService(it)
            it.refresh()
        }

        // Only non-null errors produce error information, and its action button retries by calling
        // refresh on the same service.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable = momentService.errorObservable
                .filterNull()
                .map {
                    BaseErrorInformation(
                        title = it.defaultError(context, getString(R.string.moment_show_load_story_activity)),
                        message = it.suggestedRemedy(context),
                        action = getString(R.string.refresh_action)
                    )
                },
            _action = { momentService.refresh() }
        )

        // The view state follows whether a moment detail is present. distinctUntilChanged stops
        // identical values from re-triggering the downstream mappers.
        stateViewModel = ShowStateViewModel(
            workService = momentService,
            hasContentObservable = momentService.momentDetailObservable
                .map(IsDetailPresent)
                .distinctUntilChanged(),
            errorViewModel = errorStateContentViewModel
        )

        // Turns a view state into a fallback title for when the moment has no subtitle.
        val momentSubtitleFallbackTransformer = TitleForState(this)

        // When the subtitle is present, switchMap drops any fallback subscription. When the
        // subtitle becomes null or empty, switchMap subscribes to the view state again, so the
        // title tracks loading and error states.
        title = momentService.momentDetailObservable
            .map(DetailSubtitle)
            .distinctUntilChanged()
            .switchMap { optionalTitle ->
                val subtitle = optionalTitle.unwrap()
                // Fall back to a title derived from the view state when there is no subtitle
                if (!subtitle.isNullOrEmpty()) {
                    Observable.just(subtitle)
                } else {
                    stateViewModel.viewStateObservable.map(momentSubtitleFallbackTransformer)
                }
            }
            .observeOnMain()
            .toLiveData()

        // The input accessory is always enabled (Observable.just(true)). Its state follows the
        // view state: it can begin editing while the moment is shown.
        responseInputViewModel = MomentShowResponseInputAccessoryViewModel.create(
            momentService,
            Observable.just(true),
            stateViewModel.viewStateObservable
                .map(IsNormal)
                .distinctUntilChanged(),
            false,
            backgroundScheduler,
            { media, index ->
                route(MomentShowRoute.ShowMedia(media, index))
            },
            { likeContentRelay.accept(Unit) },
            context
        ).also { it.clearedBy(this) }

        // Enabled state comes from ViewStateIsNormalMapper applied to the view state;
        // distinctUntilChanged avoids repeated LiveData updates.
        overflowOptionsEnabled = stateViewModel.viewStateObservable
            .map(ViewStateIsNormalMapper)
            .distinctUntilChanged()
            .toLiveData()

        // Options are built from the detail and then passed through CanModifyOverflowOptions. Only
        // changed lists reach the view.
        overflowOptions = momentService.momentDetailObservable
            .map(OverflowOptionsMapper)
            .map(CanModifyOverflowOptions)
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // The banner is given a constant Normal view state, so it never sees loading or error
        // states.
        bannerViewModel = SimplePreviewBannerViewModelImpl(
            viewStateObservable = Observable.just(ViewState.Normal)
        )

        // This stays an observable rather than LiveData; the view subscribes to it directly and
        // gets each colour on the main thread.
        backgroundColorObservable = momentService.momentDetailObservable
            .map(DetailBackgroundColor)
            .observeOnMain()

        // Media taps from the content cells pass through this relay. switchMap pairs the tapped
        // preview with the moment's previews and keeps only the lookup for the latest tap.
        val mediaTappedRelay = PublishRelay.create<MediumPreview>()

        mediaTappedRelay
            .switchMap(PreviewWithMedia(momentService))
            .observeOnMain()
            .subscribe { routeToMedia(it) }
            .autoDispose(this)

        // These cell instances are created once and reused in every emission of the combined list.
        // The content is framed by 32 padding at the start and 8 at the end, with a hairline.
        val refreshErrorViewModel = ShowRefreshError(errorStateContentViewModel)
        val padding = ContentStart(padding = PaddingValue(32))
        val endContentPadding = ContentEnd(padding = PaddingValue(8))
        val hairlineCellViewModel = Hairline(SimpleHairlineCellViewModel())

        // Moment Content
        val momentShared = momentService.momentDetailObservable
            .map(FlattenMomentElements)
            .replayingShare()

        // scanDiff turns successive flattened element lists into diffs, and applyDiffToList calls
        // the constructor and destructor below as elements come and go. Cell view models therefore
        // persist across updates instead of being rebuilt. BuildContentCells then wraps the cells
        // with the shared padding and hairline.
        val momentContentObservable = momentShared
            .scanDiff()
            .applyDiffToList(
                constructor = { element ->
                    when (element) {
                        is FlatStoryElement.Text -> {
                            // A text cell looks up its own element again in momentShared with
                            // FindTextElement, so edits reach the cell without rebuilding it.
                            // filterNull skips emissions where the element is missing.
                            // replayingShare lets all subscribers share one upstream and get the
                            // latest value.
                            val textObservable = momentShared
                                .map(FindTextElement(element))
                                .filterNull()
                                .observeOnMain()
                                .replayingShare()

                            return@applyDiffToList Text(
                                viewModel = ShowTextViewModelImpl(
                                    elementId = element.diffId,
                                    elementObservable = textObservable
                                )
                            )
                        }
                        is FlatStoryElement.Media -> {
                            // A media cell uses the same lookup with FindMediaElement. The media
                            // and half-size streams derived from it share one upstream.
                            val mediaObservable = momentShared
                                .map(FindMediaElement(element))
                                .filterNull()
                                .observeOnMain()
                                .replayingShare()

                            // seedIsHalfSize sets the first size from element.isInGroup before
                            // isHalfSizeObservable emits. After that, the size follows the
                            // grouping of later versions of the element.
                            val viewModel = ShowMediaViewModel(
                                elementId = element.diffId,
                                seedIsHalfSize = element.isInGroup,
                                mediaElementObservable = mediaObservable.map(MediaToMediaElement).replayingShare(),
                                isHalfSizeObservable = mediaObservable.map(IsMediaInGroup).distinctUntilChanged().replayingShare(),
                                mediaPreviewRequest = { mediaTappedRelay.accept(it) }
                            )

                            // Every media view model registered here is cleared by the destructor
                            // when its element leaves the list, so registrations stay paired. Text
                            // cells are not registered.
                            registerStatefulChild(viewModel)

                            return@applyDiffToList Media(viewModel = viewModel)
                        }
                    }
                },
                destructor = { cell ->
                    when (cell) {
                        is Media -> cell.viewModel?.also(this::clearStatefulChild)
                        else -> {
                            // No-op
                        }
                    }
                }
            ).map(BuildContentCells(padding, endContentPadding, hairlineCellViewModel))

        // Moment More Children
        fun getFavouritesTitle(totalFavourites: Int): Optional<out CharSequence> {
            // The list shows at most 5 children (see TakeChildren(5) and
            // HasMoreChildren(5)), so this title counts only the rest. For example, 8
            // favourites gives "3". If the limit changes, all three 5s must change together.
            return getString(R.string.moment_show_more_children_title, totalFavourites - 5).toOptional()
        }

        // The header text is fixed and emitted once.
        val headerCell = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable
                    .just(getString(R.string.moment_show_children_in_this_story_header_title).toOptional())
            )
        )

        // One shared children stream feeds the count, the first five cells, the per-child name
        // lookups and the more-children flag. This way the detail is unwrapped once per emission.
        val childrenInMoment = momentService.momentDetailObservable
            .map(UnwrapChildren)
            .replayingShare()

        // Only a changed count reaches getFavouritesTitle, which runs on the main thread because
        // it reads string resources.
        val moreChildrenCount = childrenInMoment
            .map(ChildCount)
            .distinctUntilChanged()
            .observeOnMain()
            .map(::getFavouritesTitle)

        // Tapping the title routes to the full child list for this moment's descriptor.
        val moreChildrenCell = ShowMoreChildrenTappableTitleViewModel(
            titleObservable = moreChildrenCount,
            tapped = { route(MomentShowRoute.ChildList(momentService.momentDescriptor)) }
        ).let(::TappableText)

        // Children In Moment
        val childrenCellsObservable = childrenInMoment
            .map(TakeChildren(5))
            .scanDiff { it.childDescriptor }
            .applyDiffToList({ child ->
                val descriptor = child.childDescriptor
                // Children are diffed by childDescriptor, so a child whose other fields change
                // keeps its cell. Its name is re-read from the shared list with FindMatchingChild.
                // The icon is always an empty Optional. PrependHeader puts the section header in
                // front of the cells.
                val name = childrenInMoment
                    .map(FindMatchingChild(child))
                    .observeOnMain()
                    .replayingShare()

                val icon: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
                val cellViewModel = ShowUserStandardCellViewModel(descriptor, name, icon)

                return@applyDiffToList User(cellViewModel)
            }).map(PrependHeader(headerCell))

        // This flag tells ShowCellAssembler whether to include the more-children cell.
        val hasMoreChildren = childrenInMoment
            .map(HasMoreChildren(5))
            .distinctUntilChanged()

        // Shared By
        val headerSharedByCell =
            SectionHeader(
                SimpleSectionHeaderViewModel(
                    titleObservable = Observable.just(getString(R.string.moment_show_shared_by_header_title).toOptional())
                )
            )

        // A random id gives the shared-by cell one fixed identity for the life of this view model,
        // since the same cell instance is reused in every list.
        val sharedByIdentifiableCell = UUID.randomUUID()
        // The user comes from the optional detail. The subtitle is the detail's date, formatted by
        // DateStringFunction, and distinctUntilChanged on the Date skips formatting again when the
        // date has not changed.
        val cellViewModel = ShowUserStandardCellViewModel(
            uniqueId = sharedByIdentifiableCell,
            userPreviewObservable = momentService.momentDetailObservable
                .map(SharedByUserOptionalFunction)
                .replayingShare()
                .observeOnMain(),
            subtitleObservable = momentService.momentDetailObservable
                .filterNull()
                .map(MomentDateFunction)
                .distinctUntilChanged()
                .map(DateStringFunction)
                .observeOnMain()
        )

        val sharedByCell = User(cellViewModel)
        val sharedByPadding = Padding(PaddingValue(16))
        val sharedByBottomHairline =
            Hairline(SimpleHairlineCellViewModel())

        // The section has four cells only when the detail has a user; otherwise it is empty. For
        // example, a detail with a user gives [header, user, padding, hairline], and an absent
        // detail or a null user gives []. Comparing by size is enough here, because the list is
        // either those same four instances or empty.
        val sharedByCellsObservable = momentService.momentDetailObservable
            .map(SharedByPresenceFunction)
            .distinctUntilChanged()
            .map(SharedByCellsFunction(headerSharedByCell, sharedByCell, sharedByPadding, sharedByBottomHairline))
            .distinctUntilChanged { it.size }

        // Start Moment Reaction
        val totalResponses = momentService.momentDetailObservable
            .map(TotalResponsesCountFunction)
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // The likes count is turned into text only when it changes.
        val likes = momentService.momentDetailObservable
            .map(LikesCount)
            .distinctUntilChanged()
            .map(LikesCountToText)
            .observeOnMain()

        // There are two meta-info rows: the response count with the responses icon, and the likes
        // text with the likes icon.
        val icons = listOf(
            SimpleResponseMetaInfoViewModel(
                iconObservable = Observable.just(Drawable(R.drawable.ic_preview_count_responses).toOptional()),
                titleObservable = totalResponses.map(CommentsCountToText)
            ),
            SimpleResponseMetaInfoViewModel(
                iconObservable = Observable.just(Drawable(R.drawable.ic_preview_count_likes).toOptional()),
                titleObservable = likes
            )
        )

        // totalResponses feeds both this view and the responses meta-info title, so it is shared
        // with replayingShare.
        val responseReaction = ResponseReaction(
            ShowResponseReactionsViewModel(
                context = context,
                responsesCountObservable = totalResponses,
                metaInfoViewModelsObservable = Observable.just(icons)
            )
        )

        // Responses

        val responseTappedRelay = PublishRelay.create<Pair<MomentCommentDescriptor, MediumPreview>>()

        // Each comment descriptor gets its own response view model, cleared with this view model.
        // The destructor clears its stateful child when the comment leaves the list. A delete tap
        // records analytics and routes to DeleteResponse with the show type and that comment.
        val grouped = momentService
            .commentsService
            .commentsObservable
            .applyDiffToList(
                constructor = { commentDescriptor ->
                    val viewModel = ShowResponseViewModelImpl(
                        context,
                        mediaDataSourceFactory,
                        momentService.commentsService,
                        commentDescriptor,
                        mediaPreviewRequest = {
                            responseTappedRelay.accept(commentDescriptor to it)
                        },
                        onDeleteAction = {
                            track(Action.MomentShowTappedDelete)
                            route(MomentShowRoute.DeleteResponse(momentShowType, commentDescriptor))
                        }
                    ).also { it.clearedBy(this) }

                    return@applyDiffToList Response(viewModel)
                },
                destructor = { cell ->
                    cell.statefulChildViewModel?.let { clearStatefulChild(it) }
                }
            )

        // Pairs a tapped comment's media with its list of previews. switchMap keeps only the
        // latest tap, and routeToMedia then opens the viewer.
        responseTappedRelay.switchMap(CommentMediaPairs(momentService))
            .observeOnMain()
            .subscribe { routeToMedia(it) }
            .autoDispose(this)

        // This extra end padding of 56 goes after the responses, through ShowCellAssembler.
        val endPadding = ContentEnd(PaddingValue(56))

        // combineLatest emits nothing until every source has emitted once: the error flag,
        // content, children, more flag, shared-by and responses. After that, any change in one
        // source rebuilds the whole ordered list in ShowCellAssembler.
        val cellsObservable = Observable.combineLatest(
            momentService.errorObservable
                .map(DataErrorIsPresent)
                .distinctUntilChanged(),
            momentContentObservable,
            childrenCellsObservable,
            hasMoreChildren,
            sharedByCellsObservable,
            grouped,
            ShowCellAssembler(refreshErrorViewModel, moreChildrenCell, responseReaction, endPadding)
        )

        // The assembled list is shared through replayingShareForever, bound to this view model,
        // and then exposed as LiveData on the main thread.
        dataSource = cellsObservable.observeOnMain().replayingShareForever(this).toLiveData()

        // Pull-to-refresh is driven by the same moment service.
        refreshViewModel = SimpleRefreshViewModel(momentService)

        // A failed delete is passed into deleteResponseDidFailRelay, where it becomes an error
        // dialog route below, and later deletes are still handled.
        deleteResponseRelay
            .flatMap { Observable.wrap(DeleteComment(momentService).apply(it)).catchDataErrorInto(deleteResponseDidFailRelay) }
            .subscribe()
            .autoDispose(this)

        // Each failed delete becomes an error dialog. The error information has no action, so the
        // dialog offers no retry.
        deleteResponseDidFailRelay.observeOnMain()
            .subscribe {
                val errorInformation = BaseErrorInformation(
                    title = it.defaultError(context, getString(R.string.response_delete_activity)),
                    message = it.suggestedRemedy(context),
                    action = null
                )

                route(MomentShowRoute.DeleteErrorDialog(errorInformation))
            }
            .autoDispose(this)

        // Starts once the view state first passes ViewStateIsNormalPredicate, because take(1)
        // limits it to one activation. From then on, the route destination and comment state
        // changes are debounced by 500 ms on the main thread, so a burst scrolls only to the last
        // target. Empty targets are dropped, and the rest become diff ids.
        scrollToDestinationDiffIdObservable = stateViewModel.viewStateObservable
            .filter(ViewStateIsNormalPredicate)
            .take(1)
            .switchMap(ScrollToDestinationFunction(momentShowType, momentService))
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap(CommentDestinationDescriptor())

        // Each like tap reads the current liked state, and switchMap drops an older read when a
        // new tap arrives. LikesContentToggle is then applied through the service.
        likeContentRelay.switchMap(LikedStateSource(momentService))
            .map(LikesContentToggle(momentService))
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Opens the media viewer at the tapped preview's position, matched by mediumDescriptor. For
     * example, previews [a, b, c] with b tapped give index 1; with no match, indexOfFirst gives -1
     * and the viewer opens at 0.
     */
    private fun routeToMedia(pair: Pair<MediumPreview, List<MediumPreview>>) {
        val (preview, previews) = pair
        val mediaItems = previews.map { it.mediaShowItem }
        val index = previews.indexOfFirst { it.mediumDescriptor == preview.mediumDescriptor }
        route(MomentShowRoute.ShowMedia(mediaItems, if (index != -1) index else 0))
    }

    override fun closeTapped() {
        track(Action.MomentShowTappedExit)
        route(MomentShowRoute.Dismiss)
    }

    override fun handleOnBackPressed() {
        TODO("Not yet implemented")
    }

    override fun overflowTapped(itemId: Int) {
    }

    /**
     * Uses the descriptor saved in init, so only this moment's notifications are cleared.
     */
    override fun clearNotificationGroup() {
        notificationHelper.clearNotifications(momentDescriptor)
    }

    override fun delete() {
    }

    /**
     * Deletes are queued through the relay. A second request runs alongside any delete still in
     * progress.
     */
    override fun deleteResponse(responseDescriptor: MomentCommentDescriptor) {
        deleteResponseRelay.accept(responseDescriptor)
    }
}
