/*
 * Builds the state of a screen that shows one story. A stories show service is created from the
 * descriptor in the saved navigation arguments, and its story detail, error and comment streams
 * are turned in init into LiveData and Observable outputs: view state, title, banner, cell list,
 * overflow menu and scroll target. The override methods push user actions into private
 * PublishRelays, and subscriptions made in init turn each relay event into a route or a service
 * call. Subscriptions are tied to the view model with autoDispose or clearedBy, and child cell
 * view models are cleared when their cells leave a diffed list.
 */
package com.renlabex.education.android.ui.show.variant.story

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.input.ResponseInputAccessoryViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.comments.ShowCommentsService
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaPreview
import com.renlabex.education.android.data.service.notification.NotificationHelper
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import com.renlabex.education.android.data.service.story.show.StoryShowDisplayType
import com.renlabex.education.android.ui.common.cell.SimpleLearningTagsCellViewModel
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import com.renlabex.education.android.ui.preview.BannerAlignment
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import com.renlabex.education.android.ui.preview.variant.story.StoryBannerViewModel
import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.ValvoLia
import com.renlabex.education.android.ui.show.Media
import com.renlabex.education.android.ui.show.OverFlowOptions
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowValvoLiaTappableTextViewModel
import com.renlabex.education.android.ui.show.ShowMoreChildrenTappableTitleViewModel
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.ShowResponseReactionsPaginatedViewModel
import com.renlabex.education.android.ui.show.ShowResponseViewModelImpl
import com.renlabex.education.android.ui.show.ShowStateViewModel
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.TappableText
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Constructor parameters without val are used only inside init. notificationHelper is kept as a
 * property because clearNotificationGroup needs it after construction.
 */
class StoryShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    storiesShowServiceFactory: StoriesShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper,
) : FeatureViewModel<StoryShowRoute>(application), StoryShowViewModel {
    // Relays
    private val bannerActionTappedRelay = PublishRelay.create<Unit>()
    /**
     * One relay is shared by every response cell. Each cell receives it mapped through
     * responseCommentAudio for its own comment.
     */
    private val requestAudioBlurRelay = PublishRelay.create<Pair<StoryCommentDescriptor, MediumDescriptor>>()
    /**
     * Fired by the delete menu item. It only opens the confirmation dialog, and the story is
     * deleted later through delete() and deleteStoryTappedRelay.
     */
    private val showDeleteDialogRelay = PublishRelay.create<Unit>()
    /**
     * The init subscription passes each event to deleteStoryConsumer, built from the stories show
     * service.
     */
    private val deleteStoryTappedRelay = PublishRelay.create<Unit>()
    /**
     * The edit and collaboration menu items also reach their routes only through these relays,
     * which are observed on the main thread in init.
     */
    private val editStoryTappedRelay = PublishRelay.create<Unit>()
    private val collaborationActivityTappedRelay = PublishRelay.create<Unit>()
    /**
     * Carries the comment to delete. The subscription in init uses switchMap, so a new request
     * disposes of a delete that is still in flight.
     */
    private val deleteResponseRelay = PublishRelay.create<StoryCommentDescriptor>()
    /**
     * Filled by catchDataErrorInto when a response delete fails. Each error becomes a
     * DeleteErrorDialog route.
     */
    private val deleteResponseDidFailRelay = PublishRelay.create<DataError>()

    /**
     * Unlike the other argument values, this one is kept as a field because clearNotificationGroup
     * runs after init.
     */
    private val storyDescriptor: StoryDescriptor

    // Content
    override val stateViewModel: StateViewModel
    /**
     * Shows the mapped subtitle when it is non-empty. When it is null or empty, the title follows
     * a value derived from the view state, and switchMap drops that state stream as soon as a
     * non-empty subtitle arrives.
     */
    override val title: LiveData<out CharSequence>
    override val bannerViewModel: PreviewBannerViewModel
    /**
     * Emits only when the mapped Boolean actually flips, because distinctUntilChanged is applied
     * both before and after bannerHiddenMap.
     */
    override val bannerIsHidden: LiveData<Boolean>
    override val responseInputAccessoryIsHidden: LiveData<Boolean>
    override val responseInputViewModel: ResponseInputAccessoryViewModel
    /**
     * Repeated colours are suppressed, and values are delivered on the main thread.
     */
    override val backgroundColorObservable: Observable<Optional<ColorSource>>

    // Data Source
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>

    // Scroll to item
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    /**
     * Runs in order after the relay initializers above, so every relay exists before it is
     * subscribed. Some values must be built before others read them: stateViewModel feeds the
     * title, the response input and the scroll signal, and story feeds both the banner and its tap
     * handler.
     */
    init {
        // Services / DI
        val args = StoryShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val showType = args.type
        storyDescriptor = showType.storyDescriptor
        // One service instance backs every stream in this view model. It is created for the
        // descriptor taken from the arguments.
        val storiesShowService = storiesShowServiceFactory.create(showType.storyDescriptor)
        registerService(storiesShowService)

        // Null errors are dropped, so the error state receives only real failures. Each failure is
        // turned into a message, a suggested remedy and a refresh action label.
        val errorInformationObservable = storiesShowService.errorObservable
            .filterNull()
            .map {
                BaseErrorInformation(
                    it.defaultError(
                        context,
                        getString(R.string.story_show_load_story_activity)
                    ),
                    it.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        // Its primary action calls refresh on the service, so the retry button reloads the same
        // story.
        val errorState = ErrorStateContentViewModel(
            errorInformationObservable,
            primaryActionCallback = { storiesShowService.refresh() }
        )

        // State
        stateViewModel = ShowStateViewModel(
            storiesShowService,
            storiesShowService.storyDetailObservable
                .map(storyDetailToState)
                .distinctUntilChanged(),
            errorState
        )

        // Title
        title = storiesShowService.storyDetailObservable
            .map(storyDetailToSubtitle)
            .distinctUntilChanged()
            .switchMap { subtitle: Optional<String> ->
                subtitle.unwrap().let { unwrapped: String? ->
                    if (unwrapped.isNullOrEmpty()) {
                        // If the subtitle is empty then we do the fallback title
                        stateViewModel.viewStateObservable.map(subtitleStateFallback(this))
                    } else {
                        // If the subtitle is NOT empty then we use the subtitle
                        Observable.just(unwrapped)
                    }
                }
            }
            .observeOnMain()
            .toLiveData()

        // Null details are dropped before switching. replayingShare lets the banner and the tap
        // handler share one upstream subscription, and a new subscriber gets the latest status
        // straight away.
        val story = storiesShowService.storyDetailObservable.filterNull()
            .switchMap(previewStatusSwitch)
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        bannerViewModel = StoryBannerViewModel(
            story,
            context,
            Observable.just(BannerAlignment.Center),
            {
                // The tap callback only forwards to the relay. Deciding what to do needs the
                // latest preview status, which is read in the subscription below.
                bannerActionTappedRelay.accept(Unit)
            }
        )

        // Each tap switches to bannerActionSwitch(story), and a later tap cancels an earlier
        // pending one. Only statuses of type Error lead to an action; any other status is ignored.
        bannerActionTappedRelay.switchMap(bannerActionSwitch(story))
            .subscribe { previewStatus: StoryPreviewStatus ->
                if (previewStatus is StoryPreviewStatus.Error) {
                    // A save that failed because media is missing cannot be retried as it is, so
                    // the user is sent to the editor for the same story.
                    if (previewStatus.context == StoryPreviewSaveContext.MediaMissing) {
                        route(StoryShowRoute.EditStory(showType.storyDescriptor))
                    } else {
                        // Any other error context asks the service to save again.
                        storiesShowService.retrySaveStory()
                    }
                }
            }
            .autoDispose(this)

        bannerIsHidden = storiesShowService.storyDetailObservable
            .switchMap(storyDetailSwitchToHidden)
            .distinctUntilChanged()
            .map(bannerHiddenMap)
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Set once from the display type and never updated afterwards: ReadOnly hides the response
        // input and Normal shows it.
        responseInputAccessoryIsHidden = MutableLiveData<Boolean>(
            when (showType.displayType) {
                StoryShowDisplayType.Normal -> false
                StoryShowDisplayType.ReadOnly -> true
            }
        )

        // Response Input Accessory View Model
        responseInputViewModel = StoryShowResponseInputAccessoryViewModel.create(
            storiesShowService,
            Observable.just(true),
            stateViewModel.viewStateObservable.map(stateToMediaList)
                .distinctUntilChanged(),
            false,
            backgroundScheduler,
            { media: List<MediaShowItem>, index: Int ->
                route(StoryShowRoute.ShowMedia(media, index))
            },
            context
        ).also { it.clearedBy(this) }

        // Background Colour
        backgroundColorObservable = storiesShowService.storyDetailObservable
            .map(storyDetailToBackgroundColor)
            .distinctUntilChanged()
            .observeOnMain()

        // Wraps the same errorState used by the state view model, so the same error information
        // and refresh callback also appear inside the cell list through combinedState.
        val refreshError = ShowRefreshError(errorState)

        // Refresh
        refreshViewModel = SimpleRefreshViewModel(storiesShowService)

        // Main Content
        // Media preview taps open the media viewer at the tapped item
        val previewTapRelay = PublishRelay.create<MediumDescriptor>()
        // A new tap cancels the previous lookup. The index is the tapped descriptor's position in
        // the returned list; for example, tapping the third of four previews gives 2. It falls
        // back to 0 when the descriptor is absent, so -1 never reaches the route.
        val consumeMediaPreviewsForPreviewsOnly = previewTapRelay.switchMap(mediaPreviewSwitch(storiesShowService))
            .observeOnMain()
            .subscribe { (previewTapped, mediaShowItemsWithAlt): Pair<MediumPreview, List<MediumPreview>> ->
                route(
                    StoryShowRoute.ShowMedia(
                        mediaShowItemsWithAlt.map { it.mediaShowItem },
                        mediaShowItemsWithAlt.indexOfFirst { it.mediumDescriptor == previewTapped.mediumDescriptor }
                            .takeUnless { it == -1 } ?: 0
                    )
                )
            }


        // Without this, the relay subscription would outlive the view model.
        consumeMediaPreviewsForPreviewsOnly.autoDispose(this)

        // These frame pieces are built once and reused for every content emission: 32 start
        // padding, 16 end padding and a single hairline instance.
        val defaultCellStart = ContentStart(PaddingValue(32))
        val defaultCellEnd = ContentEnd(PaddingValue(16))
        val hairline = Hairline(SimpleHairlineCellViewModel())

        // replayingShare is needed because elements is subscribed twice, by scanDiff and by
        // contentCellsDiffSource, and both must see the same latest list.
        val elements = storiesShowService.storyDetailObservable
            .map(storyDetailToElements)
            .replayingShare()

        // scanDiff compares successive element lists, so applyDiffToList builds cells only for new
        // elements and keeps existing ones. The second lambda runs for removed cells and clears a
        // Media cell's stateful child view model.
        val content = elements
            .scanDiff()
            .applyDiffToList(
                contentCellsDiffSource(
                    compositeToElements = elements,
                    mediaPreviewTapRelay = previewTapRelay,
                    viewModel = this
                ),
                { content: ShowCell ->
                    when (content) {
                        is Media -> content.viewModel?.let { clearStatefulChild(it as StatefulChildViewModel) }
                        else -> Unit
                    }
                }
            )
            .map(contentCellsWithFrame(defaultCellStart, defaultCellEnd, hairline))

        // The header title is a one-shot Observable, because the header text never depends on the
        // story.
        val learningTagsHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleContent = Observable.just(getString(R.string.story_show_learning_tags_header_title).toOptional())
            )
        )

        val learningTagsMap = storiesShowService.storyDetailObservable
            .map(storyDetailToLearningTags)

        // Learning tag cells are diffed by valvoLiaDiffId, so a tag keeps its tappable view
        // model while its id is unchanged.
        val learningTags = learningTagsMap
            .scanDiff(valvoLiaDiffId)
            .applyDiffToList(
                { element: ValvoLiaPreview ->
                    val tappableText: TappableTitleViewModel = ShowValvoLiaTappableTextViewModel(
                        element,
                        valvoLiaTapAction(this, element)
                    )
                    // Typed as TappableTitleViewModel so that the list passed to the learning tags
                    // cell holds the interface type.
                    tappableText
                }
            )
            .observeOnMain()
            .let { learningTagsListObservable ->
                ValvoLia(
                    SimpleLearningTagsCellViewModel(
                        learningTags = learningTagsListObservable
                    )
                )
            }

        // Equal consecutive tag lists are dropped, so learningTagsCells runs again only when the
        // tags change.
        val displayLearningTags = storiesShowService.storyDetailObservable
            .map(storyDetailToLearningTagsList)
            .distinctUntilChanged()
            .map(learningTagsCells(learningTagsHeader, learningTags))

        // Children In This Story
        val childrenInStoryMap = storiesShowService.storyDetailObservable
            .map(storyDetailToChildren)
            .replayingShare()

        val childrenInStoryHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleContent = Observable.just(getString(R.string.story_show_children_in_this_story_header_title).toOptional())
            )
        )

        // The text counts the children beyond the cap; for example, 8 children with a cap of 5
        // gives 3. The string is still built for 5 or fewer, where the subtraction gives zero or
        // less. Whether the cell appears at all is decided separately by moreChildrenCell.
        val moreChildrenTappableTitle = childrenInStoryMap
            .map(childrenCountOf)
            .distinctUntilChanged()
            .observeOnMain()
            .map {
                getString(
                    R.string.story_show_more_children_title,
                    it - MAX_CHILDREN_IN_THIS_STORY
                ).toOptional()
            }
            .let {
                TappableText(
                    ShowMoreChildrenTappableTitleViewModel(it) {
                        route(StoryShowRoute.ChildList(storiesShowService.storyDescriptor))
                    }
                )
            }

        // The list is capped before it is diffed with childDiffId, so children whose id stays in
        // the capped list keep their existing cells.
        val childrenInThisStory = childrenInStoryMap
            .map(childrenInStoryLimit(MAX_CHILDREN_IN_THIS_STORY))
            .scanDiff(childDiffId)
            .applyDiffToList(childrenInStoryCellOf(childrenInStoryMap))
            .map(childrenInStoryCells(childrenInStoryHeader))

        // Emits only when the has-more result changes, so the tappable title cell is not rebuilt
        // on every detail update.
        val moreChildrenCell = childrenInStoryMap
            .map(hasMoreChildrenMap(MAX_CHILDREN_IN_THIS_STORY))
            .distinctUntilChanged()
            .map(hasMoreChildrenCell(moreChildrenTappableTitle))

        // Shared By
        val sharedByHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleContent = Observable.just(getString(R.string.story_show_shared_by_header_title).toOptional())
            )
        )

        // Generated once per view model, so the avatar id stays the same across story detail
        // updates.
        val sharedByAvatarId = UUID.randomUUID()
        val sharedByObservable = storiesShowService.storyDetailObservable.map(storyDetailToSharedBy)

        // The user stream is shared and replayed to the cell. The sharer stream drops null details
        // and repeated sharers before mapping.
        val sharedByCellImpl = ShowUserStandardCellViewModel(
            sharedByAvatarId,
            sharedByObservable.replayingShare().observeOnMain(),
            storiesShowService.storyDetailObservable
                .filterNull()
                .map(storyDetailToSharer)
                .distinctUntilChanged()
                .map(sharerOf).observeOnMain()
        )

        val sharerCell = User(sharedByCellImpl)

        // Comparing by size lets a new list through only when the number of cells changes. A list
        // with the same size but different cells is dropped.
        val sharedByCells = storiesShowService.storyDetailObservable
            .map(storyDetailToSharedCells)
            .distinctUntilChanged()
            .map(sharedByCellsOf(showType, sharedByHeader, sharerCell, Padding(PaddingValue(16)), Hairline(SimpleHairlineCellViewModel())))
            .distinctUntilChanged { cells -> cells.size }

        // Audio taps are handled like preview taps: the latest tap wins through switchMap, and the
        // index falls back to 0 when the tapped descriptor is missing from the list.
        val audioPlayTapRelay = PublishRelay.create<Pair<StoryCommentDescriptor, MediumPreview>>()
        audioPlayTapRelay.switchMap(mediaPreviewSwitchShare(storiesShowService))
            .observeOnMain()
            .subscribe { (previewTapped, mediaShowItemsWithAlt): Pair<MediumPreview, List<MediumPreview>> ->
                route(
                    StoryShowRoute.ShowMedia(
                        mediaShowItemsWithAlt.map { it.mediaShowItem },
                        mediaShowItemsWithAlt.indexOfFirst { it.mediumDescriptor == previewTapped.mediumDescriptor }
                            .takeUnless { it == -1 } ?: 0
                    )
                )
            }
            .autoDispose(this)

        // Responses
        val responseCount = storiesShowService.storyDetailObservable
            .map(storyDetailToResponseCount)
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // Only distinct item counts are forwarded, on the main thread.
        val responseInputsRows = storiesShowService.commentsService.itemCountObservable
            .distinctUntilChanged()
            .observeOnMain()

        // Each count stream is de-duplicated on the raw detail value before it is mapped, so the
        // count is recomputed only when that value changes.
        val viewerCount = storiesShowService.storyDetailObservable
            .map(storyDetailToViewers)
            .distinctUntilChanged()
            .map(viewersCountOf)
            .observeOnMain()

        val likeCount = storiesShowService.storyDetailObservable
            .map(storyDetailToLikes)
            .distinctUntilChanged()
            .map(likesCountOf)
            .observeOnMain()

        // The meta info row has three items. Viewers and likes are tappable and track an action
        // before routing; the response count has no tap action.
        val responseReactions = ResponseReaction(
            ShowResponseReactionsPaginatedViewModel(
                context,
                responseInputsRows,
                responseCount,
                storiesShowService.commentsService,
                Observable.just(
                    listOf(
                        SimpleResponseMetaInfoViewModel(
                            Observable.just(Drawable(R.drawable.response_viewers).toOptional()),
                            viewerCount,
                            Observable.just(true),
                            {
                                track(Action.StoryShowTappedViewersIcon)
                                route(StoryShowRoute.ViewerList(storiesShowService.storyDescriptor))
                            }
                        ),
                        SimpleResponseMetaInfoViewModel(
                            Observable.just(Drawable(R.drawable.ic_preview_count_responses).toOptional()),
                            responseCount.map(commentsCountOf)
                        ),
                        SimpleResponseMetaInfoViewModel(
                            Observable.just(Drawable(R.drawable.ic_preview_count_likes).toOptional()),
                            likeCount,
                            Observable.just(true),
                            {
                                track(Action.StoryShowTappedLoveIcon)
                                route(StoryShowRoute.LikeList(showType.storyDescriptor))
                            }
                        )
                    )
                )
            )
        )

        // Each new comment gets a response view model that is also cleared with this view model.
        // Removed responses are cleared as stateful children right away. The comments service is
        // cast to ShowCommentsService, and the cast throws ClassCastException if it is any other
        // type.
        val responseCells = storiesShowService.commentsService.commentsObservable
            .applyDiffToList(
                { element: StoryCommentDescriptor ->
                    Response(
                        ShowResponseViewModelImpl(
                            context,
                            mediaDataSourceFactory,
                            (storiesShowService.commentsService) as ShowCommentsService,
                            element,
                            requestAudioBlurRelay.map(responseCommentAudio(element)),
                            responseCellsMediaPreview(this),
                            responseMediaRequest(audioPlayTapRelay, element),
                            onDeleteTapped = responseDeleteAction(this, showType, element),
                        ).also { it.clearedBy(this) }
                    )
                },
                { response: Response ->
                    clearStatefulChild(response.viewModel as StatefulChildViewModel)
                }
            )
            .map(responseCellsWithReaction(showType, responseReactions))

        // Extra 56 space after the last cell.
        val trailingPadding = Padding(PaddingValue(56))

        // Put together final cell data source
        val dataSourceObservable =
            Observable.combineLatest(
                storiesShowService.errorObservable.map(errorInformationOf).distinctUntilChanged(),
                content,
                displayLearningTags,
                childrenInThisStory,
                moreChildrenCell,
                sharedByCells,
                responseCells,
                combinedState(refreshError, trailingPadding)
            ).observeOnMain()

        // combineLatest emits nothing until each of its eight sources has emitted once, so the
        // list first appears only after every section has a value. After that, any section update
        // rebuilds the whole list.
        dataSource = dataSourceObservable
            .replayingShareForever(this)
            .toLiveData()

        // Overflow Options
        overflowOptionsEnabled = stateViewModel.viewStateObservable
            .map(viewStateToOverflowEnabled)
            .distinctUntilChanged()
            .toLiveData()

        overflowOptions = storiesShowService.storyDetailObservable
            .map(storyDetailToOverflowStoryDescriptor)
            .distinctUntilChanged()
            .map(overflowOptionsOf(showType))
            .observeOnMain()
            .toLiveData()

        // Only the dialog route is sent here; nothing is deleted until delete() is called.
        showDeleteDialogRelay.subscribe {
            route(StoryShowRoute.DeleteDialog(showType))
        }.autoDispose(this)

        // Each delete event is handed to deleteStoryConsumer for the same service.
        deleteStoryTappedRelay.subscribe(deleteStoryConsumer(storiesShowService))
            .autoDispose(this)

        // Routing happens on the main thread, after the overflow tap has already been tracked.
        editStoryTappedRelay
            .observeOnMain()
            .subscribe {
                route(StoryShowRoute.EditStory(showType.storyDescriptor))
            }
            .autoDispose(this)

        // Opens collaboration activity for the descriptor from the navigation arguments.
        collaborationActivityTappedRelay
            .observeOnMain()
            .subscribe {
                route(StoryShowRoute.ShowCollaborationActivity(showType.storyDescriptor))
            }.autoDispose(this)

        // Delete Response (when user deleting response)
        deleteResponseRelay
            .switchMap { descriptor: StoryCommentDescriptor ->
                Observable.just(descriptor)
                    .switchMap(deleteResponseSwitch(storiesShowService))
                    .catchDataErrorInto(deleteResponseDidFailRelay)
            }
            .subscribe()
            .autoDispose(this)

        // The error is caught inside the inner switchMap, so one failed delete does not end the
        // outer relay subscription, and later deletes still run. The dialog has no action label
        // because null is passed.
        deleteResponseDidFailRelay.observeOnMain().subscribe { dataError: DataError ->
            BaseErrorInformation(
                dataError.defaultError(context, getString(R.string.response_delete_activity)),
                dataError.suggestedRemedy(context),
                null
            ).let { errorInformation: BaseErrorInformation ->
                route(StoryShowRoute.DeleteErrorDialog(errorInformation))
            }
        }.autoDispose(this)

        // Only the first matching view state starts the scroll-to-destination lookup
        val loadedSignal =
            stateViewModel.viewStateObservable
                .filter(viewStateIsLoaded)
                .take(1)
        // Waits for the first view state that passes viewStateIsLoaded, then switches into the
        // destination lookup. A value is emitted only after 500 ms without a newer one, and null
        // results are dropped. Each remaining result is itself an Observable whose ids are
        // forwarded until a newer result replaces it.
        scrollToDestinationDiffIdObservable = loadedSignal
            .switchMap(scrollToDestinationSwitch(showType, storiesShowService))
            // Wait for 500ms of inactivity before emitting the latest value
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull() // Filter out null values
            .switchMap { diffIds ->
                diffIds
            }


    }

    /**
     * The exit is tracked before the dismiss route is sent.
     */
    override fun closeTapped() {
        track(Action.StoryShowTappedExit)
        route(StoryShowRoute.Dismiss)
    }

    /**
     * Each branch tracks the generic overflow action and then its own, so one tap logs two events.
     * Any id other than the three menu items throws IllegalArgumentException.
     */
    override fun overflowTapped(itemId: Int) {
        track(Action.StoryShowTappedOverflowMenu)
        when (itemId) {
            R.id.edit_button -> {
                track(Action.StoryShowTappedEdit)
                editStoryTappedRelay.accept(Unit)
            }

            R.id.collaboration_activity_button -> {
                track(Action.StoryShowTappedCollaborationActivity)
                collaborationActivityTappedRelay.accept(Unit)
            }

            R.id.delete_button -> {
                track(Action.StoryShowTappedDelete)
                showDeleteDialogRelay.accept(Unit)
            }

            else -> throw IllegalArgumentException() // Shouldn't happen
        }
    }

    /**
     * The delete menu item only opens the dialog; this method pushes to the relay that runs
     * deleteStoryConsumer.
     */
    override fun delete() = deleteStoryTappedRelay.accept(Unit)

    /**
     * Uses the descriptor saved in init, so it clears notifications for the story this screen was
     * opened with.
     */
    override fun clearNotificationGroup() {
        notificationHelper.clearNotifications(storyDescriptor)
    }

    /**
     * Because the init subscription uses switchMap, a request that arrives while an earlier delete
     * is running replaces it.
     */
    override fun deleteResponse(responseDescriptor: StoryCommentDescriptor) {
        deleteResponseRelay.accept(responseDescriptor)
    }

    override fun handleOnBackPressed() {}

    private companion object {
        /**
         * Maximum number of children shown as cells. It is also subtracted from the child count
         * for the more-children title.
         */
        private const val MAX_CHILDREN_IN_THIS_STORY = 5
    }
}
