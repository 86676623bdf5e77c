/*
 * Builds the view model for a note's detail screen around one NotesShowService, created in init
 * from the saved-state arguments. Every output (title, banner, background, overflow menu and the
 * cell list) is derived from the service's noteDetailObservable, its errorObservable and its
 * comment service. The view reads these outputs as LiveData or Observables. Seven section streams
 * are combined with combineLatest into one ordered cell list, and applyDiffToList builds and tears
 * down per-item cells as items appear and disappear. User actions reach the public methods, which
 * push into PublishRelays; subscriptions set up in init turn those events into routes or service
 * calls, and each subscription is disposed with this view model.
 */
package renlabex.ui.show.variant.note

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
import io.reactivex.rxjava3.functions.Function7
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.show.MediaShowService
import renlabex.data.service.note.show.NotesShowService
import renlabex.data.service.notification.NotificationHelper
import renlabex.data.service.story.entity.display.FlatStoryElement
import renlabex.ui.defaultError
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.suggestedRemedy
import renlabex.ui.cell.ColorSource
import renlabex.ui.NoteShowDestinationPoint
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.preview.BannerAlignment
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.preview.variant.note.NoteBannerViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Document
import renlabex.ui.show.Hairline
import renlabex.ui.show.LinkedPost
import renlabex.ui.show.Media
import renlabex.ui.show.OverFlowOptions
import renlabex.ui.show.Padding
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.SectionHeader
import renlabex.ui.show.ShowDocumentButtonCellViewModel
import renlabex.ui.show.ShowLinkedPostButtonCellViewModel
import renlabex.ui.show.ShowMediaViewModel
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.ShowResponseReactionsPaginatedViewModel
import renlabex.ui.show.ShowResponseViewModelImpl
import renlabex.ui.show.ShowStateViewModel
import renlabex.ui.show.ShowTextViewModelImpl
import renlabex.ui.show.ShowUserStandardCellViewModel
import renlabex.ui.show.Text
import renlabex.ui.show.User
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData

/**
 * Returns the child view model only for Response cells, cast to StatefulChildViewModel; any other
 * cell kind gives null. The response destructor below uses it to find what to clear.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
    inline get() = (this as? Response)?.run { viewModel as StatefulChildViewModel }

/**
 * backgroundScheduler goes only to the response input accessory, and mediaDataSourceFactory goes
 * only to response cells. notificationHelper is kept for clearNotificationGroup.
 */
class NoteShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    notesShowServiceFactory: NotesShowService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper
) : FeatureViewModel<NoteShowRoute>(application), NoteShowViewModel {

    /**
     * Starts as false and is never changed in this class, so the response input accessory is never
     * hidden from here.
     */
    override val responseInputAccessoryIsHidden: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Each relay carries an event from a public method or a child callback into a subscription
     * made in init. PublishRelay never terminates, and it drops events that arrive while nothing
     * is subscribed.
     */
    private val showDeleteDialogRelay = PublishRelay.create<Unit>()
    private val deleteNoteRelay = PublishRelay.create<Unit>()
    private val editNoteRelay = PublishRelay.create<Unit>()
    /**
     * Pairs the document URL resolved by the tapped cell with its preview, because the
     * ViewDocument route also needs the preview's content type and file name.
     */
    private val viewDocumentUrlRelay = PublishRelay.create<Pair<String, MediumPreview>>()
    private val deleteResponseRelay = PublishRelay.create<NoteCommentDescriptor>()
    /**
     * Fed by catchDataErrorInto in the comment delete chain; its subscriber turns each error into
     * a delete error dialog.
     */
    private val deleteResponseDidFailRelay = PublishRelay.create<DataError>()
    /**
     * Captured from the route arguments so that clearNotificationGroup can use it after init.
     */
    private val noteDescriptor: NoteDescriptor

    override val stateViewModel: StateViewModel

    override val title: LiveData<out CharSequence>

    override val responseInputViewModel: ResponseInputAccessoryViewModel
    override val bannerViewModel: PreviewBannerViewModel
    override val bannerIsHidden: LiveData<Boolean>
    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    init {
        // The type read here also supplies the optional scroll destination and the argument passed
        // to the delete and delete-response routes.
        val type = NoteShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type
        noteDescriptor = type.noteDescriptor

        val service = notesShowServiceFactory.create(type.noteDescriptor)
        // The service is handed to FeatureViewModel before refresh, so loading starts during
        // construction, before any view observes the outputs below.
        registerService(service)
        service.refresh()

        // Only errors that are present become error information; the action re-runs
        // service.refresh, so the error screen's button retries the load.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable = service
                .errorObservable
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        title = error.defaultError(
                            context,
                            getString(R.string.note_show_load_story_activity)
                        ),
                        message = error.suggestedRemedy(context),
                        action = getString(R.string.refresh_action)
                    )
                },
            _action = service::refresh
        )
        // Content counts as present once a note detail exists; distinctUntilChanged stops repeated
        // true or false values from reaching the state view model.
        val showStateViewModel = ShowStateViewModel(
            workService = service,
            hasContentObservable = service
                .noteDetailObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            errorViewModel = errorStateContentViewModel
        )
        stateViewModel = showStateViewModel

        // A non-empty subtitle wins; otherwise switchMap falls back to a title mapped from the
        // view state, and a later subtitle cancels that fallback. For example, a subtitle of null
        // or "" picks the fallback, while "Draft" is shown as is. distinctUntilChanged on the
        // Optional stops an unchanged subtitle from restarting the switch.
        title = service
            .noteDetailObservable
            .map { detail -> detail.unwrap()?.subtitle.toOptional() }
            .distinctUntilChanged()
            .switchMap { subtitleOptional ->
                val subtitle = subtitleOptional.unwrap()
                if (!subtitle.isNullOrEmpty()) {
                    Observable.just(subtitle)
                } else {
                    // With no subtitle, the title follows the view state.
                    showStateViewModel.viewStateObservable
                        .map(TitleForViewState(this))
                }
            }
            .observeOnMain()
            .toLiveData()

        // Arguments are positional: the constant true, the view state mapped through
        // IsNormalState, false, and the background scheduler. Media tapped inside the accessory
        // route straight to ShowMedia with the list and index that the accessory supplies.
        val responseInputAccessoryViewModel = NoteShowResponseInputAccessoryViewModel.create(
            service,
            Observable.just(true),
            showStateViewModel.viewStateObservable
                .map(IsNormalState)
                .distinctUntilChanged(),
            false,
            backgroundScheduler,
            { media, index -> route(NoteShowRoute.ShowMedia(media, index)) },
            context,
        )
        responseInputAccessoryViewModel.clearedBy(this)
        responseInputViewModel = responseInputAccessoryViewModel

        // switchMap follows the status stream of the latest present detail and drops the previous
        // detail's stream. replayingShare gives late banner subscribers the current status, and a
        // tap on the banner calls retrySaveNote.
        bannerViewModel = NoteBannerViewModel(
            statusObservable = service
                .noteDetailObservable
                .filterNull()
                .switchMap(PreviewStatusFunction)
                .distinctUntilChanged()
                .replayingShare()
                .observeOnMain(),
            context = context,
            alignmentObservable = Observable.just(BannerAlignment.Center),
            tapped = service::retrySaveNote,
        )

        // The banner is hidden whenever DetailStatusObservable yields an empty Optional for the
        // current detail.
        bannerIsHidden = service
            .noteDetailObservable
            .switchMap(DetailStatusObservable)
            .map { previewStatus -> !previewStatus.isPresent }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        backgroundColorObservable = service.noteDetailObservable
            .map(BackgroundColorOfFirstElement)
            .observeOnMain()

        // Media tapped in content cells land here. take(1) reads the current detail once, so the
        // gallery opens over all of the note's media. If the tapped preview is no longer in the
        // list, indexOfFirst gives -1 and the index falls back to 0. Example: tapping the third of
        // five previews routes ShowMedia with five items and index 2.
        val mediaSelected = PublishRelay.create<MediumPreview>()
        mediaSelected
            .switchMap { preview ->
                service.noteDetailObservable
                    .take(1)
                    .map { detail -> preview to detail.unwrap()?.media.orEmpty() }
            }
            .observeOnMain()
            .subscribe { (preview, previews) ->
                route(
                    NoteShowRoute.ShowMedia(
                        previews.map { it.mediaShowItem },
                        previews.indexOfFirst { it.mediumDescriptor == preview.mediumDescriptor }
                            .takeIf { it != -1 } ?: 0
                    )
                )
            }.autoDispose(this)

        // These fixed cells are created once and the same instances are added on every rebuild of
        // the list.
        val refreshError = ShowRefreshError(errorStateContentViewModel)
        val contentStart = ContentStart(padding = PaddingValue(32))
        val contentEnd = ContentEnd(padding = PaddingValue(8))
        val afterContentHairline = Hairline(SimpleHairlineCellViewModel())

        // replayingShare lets the diff and every per-element matcher share one mapping of the
        // detail, and a newly created cell gets the latest elements at once.
        val elements = service.noteDetailObservable
            .map(FlatElementsExtractor)
            .replayingShare()

        // scanDiff compares successive element lists. applyDiffToList calls constructor for each
        // new element and destructor for each removed cell.
        val elementCells = elements
            .scanDiff()
            .applyDiffToList(
                constructor = { element ->
                    when (element) {
                        is FlatStoryElement.Text -> {
                            // Each text cell reads its own element from the shared elements stream
                            // through TextElementMatcher; filterNull skips emissions in which that
                            // element is absent.
                            val textViewModel = ShowTextViewModelImpl(
                                elementId = element.diffId,
                                elementObservable = elements.map(TextElementMatcher(element))
                                    .filterNull().observeOnMain().replayingShare(),
                            )
                            Text(textViewModel)
                        }
                        is FlatStoryElement.Media -> {
                            // mediaInfo feeds both derived streams below; element.isInGroup seeds
                            // the half-size flag until the first emission arrives.
                            val mediaInfo = elements.map(MediaElementMatcher(element))
                                .filterNull().observeOnMain().replayingShare()
                            val mediaViewModel = ShowMediaViewModel(
                                elementId = element.diffId,
                                seedIsHalfSize = element.isInGroup,
                                mediaElementObservable = mediaInfo.map(MediaElementExtractor).replayingShare(),
                                isHalfSizeObservable = mediaInfo.map(MediaInGroupCheck)
                                    .distinctUntilChanged().replayingShare(),
                                mediaPreviewRequest = { mediaSelected.accept(it) }
                            )
                            // Only media cells are registered as stateful children, and the
                            // destructor clears them when their element leaves the list; text
                            // cells have no registration to undo.
                            registerStatefulChild(mediaViewModel)
                            Media(mediaViewModel)
                        }
                    }
                },
                destructor = { cell ->
                    (cell as? Media)?.viewModel?.let { clearStatefulChild(it) }
                },
            )

        // Only document-type media feed this section; replayingShare lets every document cell look
        // up its own preview from the same list.
        val mediaObservable = service
            .noteDetailObservable
            .map { detail -> detail.unwrap()?.media.orEmpty() }
            .map(DocumentMediaFunction)
            .replayingShare()

        // Diffed by mediumDescriptor. Each new document gets its own MediaShowService, which is
        // registered here and cleared in the destructor together with the cell's stateful child.
        // The destructor's cast holds because the constructor builds only Document cells.
        val documentCells = mediaObservable.scanDiff { it.mediumDescriptor }
            .applyDiffToList(
                constructor = { medium ->
                    val detailService = mediaDetailServiceFactory
                        .create(listOf(medium.mediaShowItem))
                    registerService(detailService)
                    val documentViewModel = ShowDocumentButtonCellViewModel(
                        mediumDescriptor = medium.mediumDescriptor,
                        mediumPreviewObservable = mediaObservable
                            .map { media ->
                                media.firstOrNull { it.mediumDescriptor == medium.mediumDescriptor }.toOptional()
                            }
                            .filterNull()
                            .replayingShare()
                            .observeOnMain(),
                        mediumDetailService = detailService,
                        tapped = { url ->
                            viewDocumentUrlRelay.accept(url to medium)
                        },
                    )
                    registerStatefulChild(documentViewModel)
                    Document(documentViewModel)
                },
                destructor = { cell ->
                    val documentViewModel = (cell as Document).viewModel
                    clearStatefulChild(documentViewModel)
                    clearService(documentViewModel.mediumDetailService)
                }
            )

        // An absent detail or null linkedPosts gives an empty list, so the section below renders
        // no cells.
        val linkedPostsObservable = service
            .noteDetailObservable
            .map { detail ->
                detail.unwrap()?.linkedPosts.orEmpty()
            }
            .replayingShare()

        val linkedPostsHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable
                    .just(getString(R.string.note_show_linked_posts_title).toOptional()),
                showDivider = false
            )
        )
        val linkedPostsPadding = Padding(padding = PaddingValue(16))
        val linkedPostsHairline = Hairline(SimpleHairlineCellViewModel())

        // Diffed by linkedPostDescriptor; a tap routes ShowLinkedPost with that post's type.
        val linkedPostCells = linkedPostsObservable.scanDiff { it.linkedPostDescriptor }
            .applyDiffToList(
                constructor = { linkedPost ->
                    LinkedPost(
                        ShowLinkedPostButtonCellViewModel(
                            linkedPostDescriptor = linkedPost.linkedPostDescriptor,
                            linkedPostObservable = linkedPostsObservable
                                .map(LinkedPostMatcher(linkedPost))
                                .filterNull()
                                .replayingShare()
                                .observeOnMain(),
                            context = context,
                            tapped = {
                                route(
                                    NoteShowRoute.ShowLinkedPost(
                                        type = linkedPost.type
                                    )
                                )
                            },
                        )
                    )
                }
            )
            .map { cells ->
                if (cells.isEmpty()) {
                    emptyList()
                } else {
                    // The header, padding and hairline wrap the cells only when at least one post
                    // exists. Example: two posts give the header, two cells, the padding and the
                    // hairline, which is five cells in all.
                    listOf<ShowCell>(linkedPostsHeader) + cells + listOf(linkedPostsPadding, linkedPostsHairline)
                }
            }

        val childrenHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable
                    .just(getString(R.string.note_show_children_in_this_story_header_title).toOptional()),
                showDivider = false
            )
        )

        val childrenObservable = service
            .noteDetailObservable
            .map(NoteChildrenExtractor)
            .replayingShare()

        // Diffed by childDescriptor. Each child cell has no subtitle, and the header is added only
        // when at least one child exists; for example, three children give four cells.
        val childCells = childrenObservable.scanDiff { it.childDescriptor }
            .applyDiffToList(
                constructor = { child ->
                    User(
                        ShowUserStandardCellViewModel(
                            uniqueId = child.childDescriptor,
                            userPreviewObservable = childrenObservable
                                .map(ChildMatcher(child))
                                .observeOnMain()
                                .replayingShare(),
                            subtitleObservable = Observable.just(Optional.empty()),
                        )
                    )
                }
            )
            .map { cells ->
                if (cells.isEmpty()) emptyList() else listOf<ShowCell>(childrenHeader) + cells
            }

        val sharedByHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable
                    .just(getString(R.string.story_show_shared_by_header_title).toOptional()),
                showDivider = false
            )
        )
        // A single cell with a random id, built once and shown or hidden as a whole. Its user
        // comes from SharedByUserFunction, and its subtitle is the note date formatted by
        // UserDateStringFunction, recomputed only when the date changes.
        val sharedByCell = User(
            ShowUserStandardCellViewModel(
                uniqueId = UUID.randomUUID(),
                userPreviewObservable = service
                    .noteDetailObservable
                    .map(SharedByUserFunction)
                    .replayingShare()
                    .observeOnMain(),
                subtitleObservable = service
                    .noteDetailObservable
                    .filterNull()
                    .map(NoteDateFunction)
                    .distinctUntilChanged()
                    .map(UserDateStringFunction)
                    .observeOnMain(),
            )
        )
        val sharedByPadding = Padding(padding = PaddingValue(16))
        val sharedByHairline = Hairline(SimpleHairlineCellViewModel())

        // The section switches between four cells and none. The size check drops repeats, because
        // an equal size means the same cached cells.
        val sharedByCells = service
            .noteDetailObservable
            .map(HasSharingUserFunction)
            .distinctUntilChanged()
            .map(SharedByCellsFunction(sharedByHeader, sharedByCell, sharedByPadding, sharedByHairline))
            .distinctUntilChanged { cells -> cells.size }

        // Records which comment's media was tapped, so that the gallery is built from that
        // comment's media.
        val responseMediaTappedRelay = PublishRelay.create<Pair<NoteCommentDescriptor, MediumPreview>>()

        // Comment cells come straight from commentsObservable with no scanDiff. Each
        // ShowResponseViewModelImpl is built with the comment service, and its delete action
        // tracks the event and routes DeleteResponse with this note type.
        val responseCells = service
            .commentsService
            .commentsObservable
            .applyDiffToList(
                constructor = { descriptor ->
                    val responseViewModel = ShowResponseViewModelImpl(
                        context = context,
                        mediaDataSourceFactory = mediaDataSourceFactory,
                        commentsService = service.commentsService,
                        descriptor = descriptor,
                        mediaPreviewRequest = { media ->
                            responseMediaTappedRelay.accept(descriptor to media)
                        },
                        onDeleteAction = {
                            track(Action.NoteShowDeletedResponse)
                            route(
                                NoteShowRoute.DeleteResponse(
                                    type = type,
                                    responseDescriptor = descriptor,
                                )
                            )
                        }
                    )
                    responseViewModel.clearedBy(this)
                    Response(responseViewModel)
                },
                destructor = { cell ->
                    cell.statefulChildViewModel?.let { clearStatefulChild(it) }
                },
            )

        // Uses the same index rule as note media: CommentMediaForPreview supplies the tapped
        // preview and its list, and a preview that is not found opens at index 0.
        responseMediaTappedRelay
            .switchMap(CommentMediaForPreview(service))
            .observeOnMain()
            .subscribe { (preview, previews) ->
                route(
                    NoteShowRoute.ShowMedia(
                        previews.map { it.mediaShowItem },
                        previews.indexOfFirst { it.mediumDescriptor == preview.mediumDescriptor }
                            .takeIf { it != -1 } ?: 0
                    )
                )
            }.autoDispose(this)

        // The total comes from the detail and is 0 without one. It is shared by the paginated
        // reaction cell and its meta-info text; the loaded count comes from the comment service.
        val responsesCount = service.noteDetailObservable
            .map(TotalResponsesCountFunction)
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()
        val reaction = ResponseReaction(
            viewModel = ShowResponseReactionsPaginatedViewModel(
                context = context,
                loadedResponsesCountObservable = service.commentsService.itemCountObservable.distinctUntilChanged().observeOnMain(),
                totalResponsesCountObservable = responsesCount,
                nextPageService = service.commentsService,
                metaInfoViewModelsObservable = Observable.just(
                    listOf(
                        SimpleResponseMetaInfoViewModel(
                            Observable.just(Drawable(R.drawable.ic_preview_count_responses).toOptional()),
                            responsesCount.map(CommentsCountToText)
                        )
                    )
                )
            )
        )

        val padding = PaddingValue(56)
        val afterReactionCell = Padding(padding = padding)
        // combineLatest emits only after all seven streams have emitted at least once, and then
        // rebuilds the whole list on any change. Example: no error, two content cells, one
        // document, no linked posts, no children, no sharing user and no comments give start, 2,
        // end, 1, hairline, reaction and spacer, which is eight cells.
        dataSource = Observable
            .combineLatest(
                service.errorObservable
                    .map { error -> error.isPresent }
                    .distinctUntilChanged(),
                elementCells,
                documentCells,
                linkedPostCells,
                childCells,
                sharedByCells,
                responseCells,
                Function7 { hasError: Boolean,
                            contentCells: List<ShowCell>,
                            documentCellList: List<ShowCell>,
                            linkedPostCellList: List<ShowCell>,
                            childCellList: List<ShowCell>,
                            sharedByCellList: List<ShowCell>,
                            responseCellList: List<ShowCell> ->
                    buildList<ShowCell> {
                        // The refresh error cell heads the list only while the service reports an
                        // error; the content stays below it.
                        if (hasError) add(refreshError)
                        add(contentStart)
                        addAll(contentCells)
                        add(contentEnd)
                        addAll(documentCellList)
                        add(afterContentHairline)
                        addAll(linkedPostCellList)
                        addAll(childCellList)
                        addAll(sharedByCellList)
                        add(reaction)
                        add(afterReactionCell)
                        addAll(responseCellList)
                    }
                }
            )
            .observeOnMain()
            .replayingShareForever(this)
            .toLiveData()

        // Refresh requests drive the same service that every stream above reads.
        refreshViewModel = SimpleRefreshViewModel(service)

        // The overflow menu is enabled only while the note is shown.
        overflowOptionsEnabled = showStateViewModel
            .viewStateObservable
            .map(IsNormalState)
            .distinctUntilChanged()
            .toLiveData()

        // The menu is rebuilt only when the NoteAbilityPair for the detail changes.
        overflowOptions = service.noteDetailObservable
            .map(NoteAbilityPair)
            .distinctUntilChanged()
            .map(OverflowOptionsForNote)
            .observeOnMain()
            .toLiveData()

        // The overflow delete item only opens the dialog; the deletion itself arrives through
        // delete() and DeleteNoteConsumer.
        showDeleteDialogRelay
            .subscribe { route(NoteShowRoute.DeleteDialog(type)) }
            .autoDispose(this)

        deleteNoteRelay
            .subscribe(DeleteNoteConsumer(service))
            .autoDispose(this)

        // Hops to the main thread before routing to the editor for this note.
        editNoteRelay
            .observeOnMain()
            .subscribe { route(NoteShowRoute.EditNote(type.noteDescriptor)) }
            .autoDispose(this)

        viewDocumentUrlRelay
            .subscribe { (url, preview) ->
                route(
                    NoteShowRoute.ViewDocument(
                        url = url,
                        contentType = preview.contentType,
                        fileName = preview.fileName,
                    )
                )
            }
            .autoDispose(this)

        // A new delete runs alongside one still pending. Data errors are routed to
        // deleteResponseDidFailRelay so the chain keeps handling later deletes.
        deleteResponseRelay
            .flatMap { Observable.wrap(DeleteCommentFunction(service).apply(it)).catchDataErrorInto(deleteResponseDidFailRelay) }
            .subscribe()
            .autoDispose(this)

        // Each comment delete error becomes a dialog titled for the delete activity, with a
        // suggested remedy and a null action.
        deleteResponseDidFailRelay
            .observeOnMain()
            .subscribe { error ->
                route(
                    NoteShowRoute.DeleteErrorDialog(
                        BaseErrorInformation(
                            error.defaultError(context, getString(R.string.response_delete_activity)),
                            error.suggestedRemedy(context),
                            null
                        )
                    )
                )
            }
            .autoDispose(this)

        // Waits for the first Normal view state, then follows the destinations merged by
        // ScrollToDestinationFunction. The 500 ms debounce keeps only the last destination of a
        // burst; for example, a comment enqueued and then uploaded within half a second scrolls
        // once. Empty destinations are dropped, and a Comment destination emits its comment
        // descriptor as the diff id to scroll to.
        scrollToDestinationDiffIdObservable = showStateViewModel
            .viewStateObservable
            .filter(ViewStateNormalPredicate)
            .take(1)
            .switchMap(ScrollToDestinationFunction(type, service))
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap<Any> { destination ->
                when (destination) {
                    is NoteShowDestinationPoint.Comment -> Observable.just(destination.commentDescriptor)
                }
            }
    }

    override fun closeTapped() {
        track(Action.NoteShowTappedExit)
        route(NoteShowRoute.Dismiss)
    }

    /**
     * Only the edit and delete menu ids are handled, and any other id throws
     * IllegalArgumentException. Both paths go through relays, so the routing happens in the
     * subscriptions made in init.
     */
    override fun overflowTapped(itemId: Int) {
        when (itemId) {
            R.id.edit_button -> {
                track(Action.NoteShowTappedEdit)
                editNoteRelay.accept(Unit)
            }
            R.id.delete_button -> {
                track(Action.NoteShowTappedDelete)
                showDeleteDialogRelay.accept(Unit)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Unlike the overflow delete item, this skips the dialog and sends the request through
     * deleteNoteRelay to DeleteNoteConsumer.
     */
    override fun delete() {
        deleteNoteRelay.accept(Unit)
    }

    /**
     * Uses the descriptor captured in init.
     */
    override fun clearNotificationGroup() {
        notificationHelper.clearNotifications(noteDescriptor)
    }

    /**
     * Deletion runs in the relay chain set up in init, where its data errors become a dialog.
     */
    override fun deleteResponse(responseDescriptor: NoteCommentDescriptor) {
        deleteResponseRelay.accept(responseDescriptor)
    }

    override fun handleOnBackPressed() {
        TODO("Not yet implemented")
    }
}
