/*
 * Builds the state behind a story detail screen from one StoriesShowService created for the story
 * named in the screen arguments. Most exposed LiveData and Observables are derived from that
 * service's detail, error and comment streams, or from the view-state stream of the
 * ShowStateViewModel built on it. The init block builds separate cell streams for story elements,
 * learning tags, children, the shared-by block and responses, then merges them in one
 * combineLatest into dataSource. UI calls and child view model callbacks push into PublishRelays.
 * Subscriptions made in init and tied to this view model with autoDispose turn those values into
 * service calls or route events.
 */
package renlabex.ui.show.variant.story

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
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.notification.NotificationHelper
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.data.service.story.show.StoriesShowService
import renlabex.data.service.story.show.StoryShowDisplayType
import renlabex.ui.StatefulChildViewModel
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
import renlabex.ui.common.cell.SimpleLearningTagsCellViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.preview.BannerAlignment
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.preview.variant.story.StoryBannerViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Hairline
import renlabex.ui.show.ValvoLia
import renlabex.ui.show.Media
import renlabex.ui.show.OverFlowOptions
import renlabex.ui.show.Padding
import renlabex.ui.show.Response
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowCell
import renlabex.ui.show.ShowValvoLiaTappableTextViewModel
import renlabex.ui.show.ShowMediaViewModel
import renlabex.ui.show.ShowMoreChildrenTappableTitleViewModel
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.ShowResponseReactionsPaginatedViewModel
import renlabex.ui.show.ShowResponseViewModelImpl
import renlabex.ui.show.ShowStateViewModel
import renlabex.ui.show.ShowTextViewModelImpl
import renlabex.ui.show.ShowUserStandardCellViewModel
import renlabex.ui.show.TappableText
import renlabex.ui.show.Text
import renlabex.ui.show.User
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.data.service.feature.valvolia.entity.ValvoLiaPreview
import renlabex.ui.editor.common.TappableTitleViewModel

/**
 * backgroundScheduler reaches only the response input accessory, and mediaDataSourceFactory only
 * the per-response view models. notificationHelper is the only constructor dependency kept as a
 * field, because clearNotificationGroup needs it after init.
 */
internal class StoryShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    storiesShowServiceFactory: StoriesShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper
) : FeatureViewModel<StoryShowRoute>(application),
    StoryShowViewModel {

    // region members

    private val storyDescriptor: StoryDescriptor

    /**
     * Backed by the ShowStateViewModel built in init. Its viewStateObservable also drives the
     * title fallback, whether response editing may begin, whether overflow is enabled, and when
     * the scroll to a destination fires.
     */
    override val stateViewModel: StateViewModel

    override val title: LiveData<out CharSequence>

    /**
     * A StoryBannerViewModel fed from the story's preview status. Taps on it come back through
     * bannerActionTappedRelay rather than being handled inside the banner.
     */
    override val bannerViewModel: PreviewBannerViewModel
    private val requestAudioBlurRelay: PublishRelay<Pair<StoryCommentDescriptor, MediumDescriptor>> = PublishRelay.create()

    /**
     * A PublishRelay delivers only to subscribers present at the moment of accept. The
     * subscriptions for these relays are all made during init, so calls arriving after
     * construction are not lost, but a relay with no subscriber simply drops values.
     */
    private val showDeleteDialogRelay: PublishRelay<Unit> = PublishRelay.create()
    private val deleteStoryTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val editStoryTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val collaborationActivityTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val bannerActionTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val deleteResponseRelay: PublishRelay<StoryCommentDescriptor> = PublishRelay.create()
    private val deleteResponseDidFailRelay: PublishRelay<DataError> = PublishRelay.create()
    private val likeContentRelay: PublishRelay<Unit> = PublishRelay.create()
    override val bannerIsHidden: LiveData<Boolean>
    override val responseInputAccessoryIsHidden: LiveData<Boolean>
    override val responseInputViewModel: ResponseInputAccessoryViewModel
    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    /**
     * The whole list shown on screen, rebuilt from the combined cell streams each time any one of
     * them emits.
     */
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    /**
     * Emits at most one scroll target per view model, because the chain below takes only the first
     * matching view state.
     */
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    // endregion

    override fun closeTapped() {
        track(Action.StoryShowTappedExit)
        route(StoryShowRoute.Dismiss)
    }

    override fun handleOnBackPressed(): Unit {
    }

    /**
     * Each call is tracked as an overflow tap before the per-item event. An id other than the
     * three menu ids throws IllegalArgumentException, so any new menu item needs its own branch
     * here.
     */
    override fun overflowTapped(itemId: Int): Unit {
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
                // Only asks for the confirmation dialog. The story is deleted when delete() is
                // called, which feeds DeleteStoryConsumer.
                showDeleteDialogRelay.accept(Unit)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun delete() {
        // Feeds the relay whose subscriber, DeleteStoryConsumer, is built on the service in init.
        deleteStoryTappedRelay.accept(Unit)
    }

    override fun clearNotificationGroup() {
        // Relies on storyDescriptor, which is assigned as the first step of init.
        notificationHelper.clearNotifications(storyDescriptor)
    }

    override fun deleteResponse(responseDescriptor: StoryCommentDescriptor) {
        // Pushes into deleteResponseRelay. The subscriber set up in init performs the service
        // deletion and reports failures.
        deleteResponseRelay.accept(responseDescriptor)
    }

    init {
        // Reads the typed arguments from the saved state. storyShowType is captured by many
        // closures below for routing, overflow options and response cells.
        val storyShowType = StoryShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type
        storyDescriptor = storyShowType.storyDescriptor

        // A single service instance backs the whole screen. Registering it lets the base view
        // model manage it alongside this view model.
        val storiesShowService = storiesShowServiceFactory.create(storyShowType.storyDescriptor)
        registerService(storiesShowService)

        // region state

        val errorInformationObservable = storiesShowService
            .errorObservable
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(context, getString(R.string.story_show_load_story_activity)),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        // The retry action only calls refresh. The same instance backs the full-screen error state
        // and the inline ShowRefreshError cell, so both show the same error text.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable
        ) {
            storiesShowService.refresh()
        }
        // Gets a boolean stream from IsDetailPresent; distinctUntilChanged stops it from
        // re-emitting each time the detail updates without changing that flag.
        val storiesShowStateViewModel = ShowStateViewModel(
            storiesShowService,
            storiesShowService.storyDetailObservable.map(IsDetailPresent).distinctUntilChanged(),
            errorStateContentViewModel
        )

        stateViewModel = storiesShowStateViewModel

        // endregion

        // region title

        val titleSource = storiesShowService
            .storyDetailObservable
            .map(SubtitleOptional).distinctUntilChanged()
            .switchMap { titleOptional ->
                val title = titleOptional
                    .unwrap()
                // A null or empty subtitle makes the title follow the view state through
                // TitleForState; a non-empty one is shown as is. For example, "" gives the
                // state-driven title, while "Trip" gives just("Trip"). switchMap drops the
                // state-driven subscription as soon as a non-empty title arrives.
                if (title.isNullOrEmpty()) {
                    storiesShowStateViewModel
                        .viewStateObservable
                        .map(TitleForState(this))
                } else {
                    Observable.just(title)
                }
            }
        title = titleSource.observeOnMain().toLiveData()

        // endregion

        // region banner
        val bannerViewStateObservable = storiesShowService
            .storyDetailObservable
            .filterNull()
            .switchMap(PreviewStatusFunction)
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        bannerViewModel = StoryBannerViewModel(
            statusObservable = bannerViewStateObservable,
            context = context,
            alignmentObservable = Observable.just<BannerAlignment>(BannerAlignment.Center),
            tapped = {
                bannerActionTappedRelay.accept(Unit)
            }
        )
        // On each tap, PreviewStatusFirst reads the shared status stream. switchMap drops the
        // handling of an older tap if a new one comes first.
        bannerActionTappedRelay
            .switchMap(PreviewStatusFirst(bannerViewStateObservable))
            .subscribe { bannerViewState ->
                if (bannerViewState is StoryPreviewStatus.Error) {
                    // Only Error statuses act. A MediaMissing context sends the user to the
                    // editor, any other error context retries the save, and non-error statuses are
                    // ignored.
                    if (bannerViewState.context == StoryPreviewSaveContext.MediaMissing) {
                        route(StoryShowRoute.EditStory(storyShowType.storyDescriptor))
                    } else {
                        storiesShowService.retrySaveStory()
                    }
                }
            }.autoDispose(this)
        // Whether the banner is hidden is recomputed from the detail's status stream. The two
        // distinctUntilChanged steps keep the LiveData from firing while neither the status nor
        // the settled check changes.
        val bannerIsHiddenObservable = storiesShowService
            .storyDetailObservable
            .switchMap(StatusObservableForDetail)
            .distinctUntilChanged()
            .map(PreviewStatusSettledCheck)
            .distinctUntilChanged()
        bannerIsHidden = bannerIsHiddenObservable.observeOnMain().toLiveData()

        // endregion

        // region response
        val responseInputContainerHidden = when (storyShowType.displayType) {
            StoryShowDisplayType.Normal -> false
            StoryShowDisplayType.ReadOnly -> true
        }.let(::MutableLiveData)

        responseInputAccessoryIsHidden = responseInputContainerHidden

        // Editing may begin only when NormalViewStateCheck passes for the current view state. The
        // accessory is cleared together with this view model. A like from it goes through
        // likeContentRelay so that repeated taps are serialized by switchMap.
        responseInputViewModel = StoryShowResponseInputAccessoryViewModel.create(
            storiesShowService = storiesShowService,
            rootEnabledObservable = Observable.just(true),
            canBeginEditingObservable = storiesShowStateViewModel
                .viewStateObservable
                .map(NormalViewStateCheck)
                .distinctUntilChanged(),
            beginEditing = false,
            backgroundScheduler = backgroundScheduler,
            previewMedia = { mediaPreviews, index ->
                route(StoryShowRoute.ShowMedia(mediaPreviews, index))
            },
            likeContent = {
                likeContentRelay.accept(Unit)
            },
            context = context
        ).also { it.clearedBy(this) }

        // Delivered on the main thread as an Observable rather than LiveData. distinctUntilChanged
        // avoids recoloring on every detail update.
        val backgroundColorSource = storiesShowService
            .storyDetailObservable
            .map(BackgroundColorSource)
            .distinctUntilChanged()
        backgroundColorObservable = backgroundColorSource.observeOnMain()

        // endregion

        val refreshError = ShowRefreshError(errorStateContentViewModel)

        // Collects medium taps from the story's media cells. switchMap cancels a still-loading
        // preview list when a new medium is tapped.
        val mediaSelectionRelay: PublishRelay<MediumPreview> = PublishRelay.create()
        mediaSelectionRelay
            .switchMap(LoadPreviewPair(storiesShowService))
            .observeOnMain()
            .subscribe { (mediaPreview, previews) ->
                val mediaShowItems = previews.map(MediumPreview::mediaShowItem)
                // Fall back to the first item when the tapped medium is not in the list
                val previewIndex = previews.indexOfFirst { it.mediumDescriptor == mediaPreview.mediumDescriptor }.takeIf { it != -1 } ?: 0
                // For example, with previews [a, b, c] a tap on b opens at index 1, while a tap on
                // a medium not in the list opens at index 0.
                route(StoryShowRoute.ShowMedia(mediaShowItems, previewIndex))
            }.autoDispose(this)

        // The 32 and 16 paddings and the one hairline cell are handed to ContentCells, which
        // places them around the element cells.
        val start = ContentStart(PaddingValue(32))
        val end = ContentEnd(PaddingValue(16))
        val hairline = Hairline(SimpleHairlineCellViewModel())
        // Shared with replayingShare, so every per-element observable below reuses one detail
        // mapping and gets the latest elements immediately on subscribe.
        val elements = storiesShowService
            .storyDetailObservable
            .map(FlattenedElements)
            .replayingShare()
        // scanDiff with applyDiffToList runs the constructor only for newly appearing elements and
        // the destructor only for removed ones, so surviving cells keep their view models. Each
        // cell then follows its own element through the shared elements stream.
        val elementCells = elements
            .scanDiff()
            .applyDiffToList(
                constructor = { element ->
                    when (element) {
                        is FlatStoryElement.Text -> {
                            // filterNull drops updates where TextElementMatch yields null, so the
                            // cell keeps showing its last matched element instead of receiving
                            // null.
                            val observable = elements
                                .map(TextElementMatch(element))
                                .filterNull()
                                .observeOnMain()
                                .replayingShare()

                            Text(
                                ShowTextViewModelImpl(
                                    elementId = element.diffId,
                                    elementObservable = observable
                                )
                            )
                        }

                        is FlatStoryElement.Media -> {
                            // Same matching as for text, but the result is shared further below
                            // between the element and the half-size streams.
                            val observable = elements
                                .map(MediaElementMatch(element))
                                .filterNull()
                                .observeOnMain()
                                .replayingShare()

                            // seedIsHalfSize gives the layout before the first emission, and later
                            // changes come from isHalfSizeObservable. Registering the child here
                            // pairs with clearStatefulChild in the destructor; text cells need no
                            // such cleanup.
                            Media(
                                ShowMediaViewModel(
                                    elementId = element.diffId,
                                    seedIsHalfSize = element.isInGroup,
                                    mediaElementObservable = observable.map(MediaElementOf).replayingShare(),
                                    isHalfSizeObservable = observable.map(MediaIsInGroup).distinctUntilChanged().replayingShare(),
                                    mediaPreviewRequest = { mediaSelectionRelay.accept(it) }
                                ).also { registerStatefulChild(it) }
                            )
                        }
                    }
                },
                destructor = { cell ->
                    (cell as? Media)?.viewModel?.let { clearStatefulChild(it) }
                }
            ).map(ContentCells(start, end, hairline))
        // Built once and reused every time LearningTagsCellsFunction emits.
        val learningTagsHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just<Optional<out CharSequence>>(
                    getString(R.string.story_show_learning_tags_header_title).toOptional()
                )
            )
        )
        // Tags are diffed by valvoLiaDescriptor. The single ValvoLia cell wraps the changing list,
        // so only its inner items change while the cell itself stays the same instance.
        val learningTagsCells = storiesShowService
            .storyDetailObservable
            .map(ValvoLiaViewModelsFunction)
            .scanDiff { it.valvoLiaDescriptor }
            .applyDiffToList<ValvoLiaPreview, TappableTitleViewModel> {
                ShowValvoLiaTappableTextViewModel(it) {
                    track(Action.StoryShowTappedValvoLia)
                    route(StoryShowRoute.ValvoLiaShow(it.valvoLiaDescriptor))
                }
            }.observeOnMain()
            .let { SimpleLearningTagsCellViewModel(learningTagsObservable = it) }
            .let(::ValvoLia)
        // Emits only when the LearningTagsEmptyFunction result changes. The cell list for this
        // section is therefore rebuilt on that switch, not on every tag update.
        val learningTagsCellsSource = storiesShowService
            .storyDetailObservable
            .map(LearningTagsEmptyFunction)
            .distinctUntilChanged()
            .map(LearningTagsCellsFunction(learningTagsHeader, learningTagsCells))
        // Shared because the count, the shown children, the per-child user streams and the
        // has-more flag all read it.
        val childrenInStory = storiesShowService
            .storyDetailObservable
            .map(ChildrenOfDetail)
            .replayingShare()
        val childrenInStoryHeader = Observable
            .just<Optional<out CharSequence>>(getString(R.string.story_show_children_in_this_story_header_title).toOptional())
            .let { SimpleSectionHeaderViewModel(titleObservable = it) }
            .let(::SectionHeader)
        val moreChildrenCountObservable = childrenInStory
            .map(MoreChildrenCountFunction)
            .distinctUntilChanged()
        // The title counts the children beyond the five shown rows. For example, an emitted count
        // of 8 gives 8 - 5 = 3.
        val moreChildrenText = moreChildrenCountObservable
            .observeOnMain()
            .map<Optional<out CharSequence>> { moreChildren: Int ->
                getString(
                    R.string.story_show_more_children_title,
                    moreChildren - 5
                ).toOptional()
            }.let { title ->
                val showMoreChildren: () -> Unit = {
                    route(
                        StoryShowRoute.ChildList(
                            storiesShowService.storyDescriptor
                        )
                    )
                }
                ShowMoreChildrenTappableTitleViewModel(
                    titleObservable = title,
                    tapped = showMoreChildren
                )
            }.let(::TappableText)
        // TakeChildren(5) caps the rows. The same 5 is used by HasMoreChildrenFunction and in the
        // more-children title, so changing one alone would make the label disagree with the rows
        // shown.
        val childrenSource = childrenInStory
            .map(TakeChildren(5))
            .scanDiff { it.childDescriptor }
            .applyDiffToList { childPreviewLike ->
                childPreviewLike
                    .childDescriptor
                    .let { childDescriptor ->
                        ShowUserStandardCellViewModel(
                            uniqueId = childDescriptor,
                            userPreviewObservable = childrenInStory
                                .map(ChildUserMatch(childPreviewLike))
                                .observeOnMain()
                                .replayingShare(),
                            subtitleObservable = Observable.just(Optional.empty())
                        )
                    }.let(::User)
            }.map(PrependHeader(childrenInStoryHeader))
        // Decides, together with the combiner, whether the more-children text cell is included.
        val hasMoreChildren = childrenInStory
            .map(HasMoreChildrenFunction(5))
            .distinctUntilChanged()
        val sharedByHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(getString(R.string.story_show_shared_by_header_title).toOptional())
            )
        )
        val sharedByCellsMapper = storiesShowService
            .storyDetailObservable
            .map(SharedByUserPredicate)
            .distinctUntilChanged()
        // The shared-by user cell is created once, with a random unique id, and reused for every
        // emission. Its user and date subtitle update through its own detail streams.
        val sharedByCombiner = SharedByCellsFunction(
            storyShowType,
            sharedByHeader,
            User(
                ShowUserStandardCellViewModel(
                    uniqueId = UUID.randomUUID(),
                    userPreviewObservable = storiesShowService
                        .storyDetailObservable
                        .map(SharedByUserFunction)
                        .replayingShare()
                        .observeOnMain(),
                    subtitleObservable = storiesShowService
                        .storyDetailObservable
                        .filterNull()
                        .map(SharedByDateFunction)
                        .distinctUntilChanged()
                        .map(SharedByDateStringFunction)
                        .observeOnMain()
                )
            ),
            Padding(PaddingValue(16)),
            Hairline(
                SimpleHairlineCellViewModel()
            )
        )
        // Re-emits only when the number of cells changes. A new list of the same length is
        // dropped, because the cells inside already update on their own.
        val sharedByMetaDataCells = sharedByCellsMapper
            .map(sharedByCombiner)
            .distinctUntilChanged { it.size }

        // Carries the tapped comment together with the medium, so CommentPreviewPairs can load
        // previews for that comment. switchMap keeps only the latest request.
        val mediaPreviewStatusRelay: PublishRelay<Pair<StoryCommentDescriptor, MediumPreview>> = PublishRelay.create()

        mediaPreviewStatusRelay
            .switchMap(CommentPreviewPairs(storiesShowService))
            .observeOnMain()
            .subscribe { (mediaPreview, previews) ->
                val mediaShowItems = previews.map(MediumPreview::mediaShowItem)
                // Fall back to the first item when the tapped medium is not in the list
                val previewIndex = previews.indexOfFirst { it.mediumDescriptor == mediaPreview.mediumDescriptor }.takeIf { it != -1 } ?: 0
                route(StoryShowRoute.ShowMedia(mediaShowItems, previewIndex))
            }.autoDispose(this)

        val responseCells = run {
            // Shared by the reaction view model and the responses meta info item, so the total is
            // computed once.
            val totalResponsesReplay = storiesShowService
                .storyDetailObservable
                .map(TotalResponsesCountFunction)
                .distinctUntilChanged()
                .observeOnMain()
                .replayingShare()

            // Reads commentsService's own item count rather than the story detail. It feeds the
            // paginated reaction view model.
            val itemsCountObservable = storiesShowService
                .commentsService
                .itemCountObservable
                .distinctUntilChanged()
                .observeOnMain()

            val viewsCountObservable = storiesShowService
                .storyDetailObservable
                .map(ViewersCountFunction)
                .distinctUntilChanged()
                .map(CommentCountText)
                .observeOnMain()

            val likesCountObservable = storiesShowService
                .storyDetailObservable
                .map(LikesCountFunction)
                .distinctUntilChanged()
                .map(LikesCountStringFunction)
                .observeOnMain()

            // Order in the list is views (only when AppConfig.SHOW_VIEWS_ON_STORIES), then
            // responses, then likes. The responses item gets no tap handler, unlike the other two.
            val responseMetaInfoViewModels = mutableListOf<MetaInfoViewModel>().apply {
                if (AppConfig.SHOW_VIEWS_ON_STORIES) {
                    add(
                        SimpleResponseMetaInfoViewModel(
                            iconObservable = Observable.just(Drawable(R.drawable.response_viewers).toOptional()),
                            titleObservable = viewsCountObservable,
                            enabledObservable = Observable.just(true),
                            _tapped = {
                                track(Action.StoryShowTappedViewersIcon)
                                route(StoryShowRoute.ViewerList(storiesShowService.storyDescriptor))
                            }
                        )
                    )
                }
                add(
                    SimpleResponseMetaInfoViewModel(
                        iconObservable = Observable.just(Drawable(R.drawable.ic_preview_count_responses).toOptional()),
                        titleObservable = totalResponsesReplay.map(CommentCountText)
                    )
                )
                add(
                    SimpleResponseMetaInfoViewModel(
                        iconObservable = Observable.just(Drawable(R.drawable.ic_preview_count_likes).toOptional()),
                        titleObservable = likesCountObservable,
                        enabledObservable = Observable.just(true),
                        _tapped = {
                            track(Action.StoryShowTappedLoveIcon)
                            route(StoryShowRoute.LikeList(storyShowType.storyDescriptor))
                        }
                    )
                )
            }.let { Observable.just<List<MetaInfoViewModel>>(it) }

            // One ResponseReaction cell is built once and handed to ResponseCellsFunction for
            // every emission of the response list.
            val responseReaction = ShowResponseReactionsPaginatedViewModel(
                context,
                itemsCountObservable,
                totalResponsesReplay,
                storiesShowService.commentsService,
                responseMetaInfoViewModels
            ).let(::ResponseReaction)

            // Each comment view model receives the same requestAudioBlurRelay, filtered per
            // descriptor by ResponseMediumFunction, so a blur request reaches only the matching
            // response.
            storiesShowService.commentsService.commentsObservable.applyDiffToList(
                constructor = { descriptor ->
                    ShowResponseViewModelImpl(
                        context = context,
                        mediaDataSourceFactory = mediaDataSourceFactory,
                        commentsService = storiesShowService.commentsService,
                        descriptor = descriptor,
                        requestAudioBlurIfNotMediaIdObservable = requestAudioBlurRelay
                            .map(ResponseMediumFunction(descriptor)),
                        requestBlurOthersAction = { commentDescriptor, mediaDescriptor ->
                            requestAudioBlurRelay.accept(commentDescriptor to mediaDescriptor)
                        },
                        mediaPreviewRequest = {
                            mediaPreviewStatusRelay.accept(descriptor to it)
                        },
                        onDeleteAction = {
                            track(Action.StoryShowDeletedResponse)
                            route(StoryShowRoute.DeleteResponse(storyShowType, descriptor))
                        }
                    ).also { it.clearedBy(this@StoryShowViewModelImpl) }
                        .let { viewModel ->
                            Response(
                                viewModel = viewModel
                            )
                        }
                },
                destructor = { cell: Response ->
                    this@StoryShowViewModelImpl
                        .clearStatefulChild(cell.viewModel as StatefulChildViewModel)
                }
            ).map(ResponseCellsFunction(storyShowType, responseReaction))
        }

        // A fixed 56-wide padding cell passed to ShowCellsCombiner for the end of the list.
        val bottomPadding = Padding(PaddingValue(56))
        // combineLatest emits nothing until each of the seven sources has emitted at least once.
        // After that, any single source change rebuilds the whole cell list through
        // ShowCellsCombiner.
        dataSource = Observable.combineLatest(
            storiesShowService.errorObservable.map(IsErrorPresent).distinctUntilChanged(),
            elementCells,
            learningTagsCellsSource,
            childrenSource,
            hasMoreChildren,
            sharedByMetaDataCells,
            responseCells,
            ShowCellsCombiner(refreshError, moreChildrenText, bottomPadding)
        ).observeOnMain()
            .replayingShareForever(this)
            .toLiveData()

        // Pull-to-refresh works directly on the same service instance.
        refreshViewModel = SimpleRefreshViewModel(storiesShowService)

        // Overflow is enabled only while IsNormalState holds for the current view state.
        overflowOptionsEnabled = storiesShowStateViewModel
            .viewStateObservable
            .map(IsNormalState)
            .distinctUntilChanged()
            .toLiveData()

        // The menu entries are recomputed only when AbilityFlags of the detail change.
        overflowOptions = storiesShowService
            .storyDetailObservable
            .map(AbilityFlags)
            .distinctUntilChanged()
            .map(OverflowOptionsMapper(storyShowType))
            .observeOnMain()
            .toLiveData()

        // Routes the confirmation dialog for the story from the screen arguments.
        showDeleteDialogRelay.subscribe {
            route(StoryShowRoute.DeleteDialog(storyShowType))
        }.autoDispose(this)

        // The actual story deletion, triggered only through delete().
        deleteStoryTappedRelay.subscribe(DeleteStoryConsumer(storiesShowService)).autoDispose(this)

        editStoryTappedRelay.observeOnMain().subscribe {
            route(StoryShowRoute.EditStory(storyShowType.storyDescriptor))
        }.autoDispose(this)

        collaborationActivityTappedRelay.observeOnMain().subscribe {
            route(StoryShowRoute.ShowCollaborationActivity(storyShowType.storyDescriptor))
        }.autoDispose(this)

        // Each deletion runs in its own inner stream with catchDataErrorInto pointed at
        // deleteResponseDidFailRelay. The handling stays scoped to that one request, and flatMap
        // lets several deletions proceed at once.
        deleteResponseRelay
            .flatMap {
                Observable.just(it)
                    .switchMap(DeleteCommentThenUnit(storiesShowService))
                    .catchDataErrorInto(deleteResponseDidFailRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Turns a failed response deletion into an error dialog. The third argument is null, so
        // unlike the load error there is no action label.
        deleteResponseDidFailRelay.observeOnMain().subscribe { error ->

            val errorInformation = BaseErrorInformation(
                error.defaultError(context, getString(R.string.response_delete_activity)),
                error.suggestedRemedy(context),
                null
            )

            route(StoryShowRoute.DeleteErrorDialog(errorInformation))
        }.autoDispose(this)

        // Only the first view state passing ScrollToDestinationPredicate starts the lookup. The
        // 500 ms main-thread debounce waits until the resulting value has been stable for that
        // long, and null targets are dropped before CommentDestination maps to a diff id.
        scrollToDestinationDiffIdObservable = storiesShowStateViewModel
            .viewStateObservable
            .filter(ScrollToDestinationPredicate)
            .take(1)
            .switchMap(ScrollToDestinationFunction(storyShowType, storiesShowService))
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap(CommentDestination)

        // switchMap makes a newer like tap replace an unfinished one. The result is then written
        // back through LikesContentSetter on the same service.
        likeContentRelay.switchMap(LikedSourceStream(storiesShowService))
            .map(LikesContentSetter(storiesShowService))
            .subscribe()
            .autoDispose(this)
    }
}
