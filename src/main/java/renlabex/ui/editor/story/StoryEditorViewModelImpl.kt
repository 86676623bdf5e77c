/*
 * Builds the story editor screen's state from one editor service, which a preload service supplies
 * for a token kept in saved state. Every LiveData and Observable the view binds to is derived from
 * that service stream. View callbacks push values into relays, and subscriptions set up in init
 * pair each value with the current editor service, usually through take(1), before calling its
 * content, media, date or checkpoint services. The cell list is built from fixed cells, content
 * cells rebuilt by diffing the element list, and an optional learning-tags section. Save or close
 * is handled only once: the first tap saves or submits, then requests the close.
 */
package renlabex.ui.editor.story

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import java.util.Optional
import java.util.TimeZone
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.prepare
import renlabex.data.service.story.editor.StoriesEditorInstanceToken
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.detail.StoriesEditorDetailType
import renlabex.data.service.story.editor.detail.StoriesEditorSubmitType
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.common.cell.SimpleContentEndCellViewModel
import renlabex.ui.common.cell.SimpleLearningTagsCellViewModel
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewModelImpl
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectControlViewModel
import renlabex.ui.editor.story.childDateSelect.StoryEditorDateSelectControlViewModel
import renlabex.ui.editor.story.toolbar.StoryEditorToolbarViewModel
import renlabex.ui.editor.story.toolbar.StoryEditorToolbarViewModelImpl
import renlabex.ui.state.CommonStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toDateOnlyUtc
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.utcDateFieldsConvertToTimeZone

/**
 * Scoped to one editor token. All reactive wiring happens in init, so the overridden methods below
 * only push values into relays or delegate to the toolbar.
 */
class StoryEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: StoriesEditorPreloadService.Factory,
    backgroundScheduler: Scheduler,
) : FeatureViewModel<StoryEditorRoute>(application), StoryEditorViewModel {

    /**
     * Backed by a relay so the title and text input view models get visibility as a stream. The
     * getter's !! holds because the relay starts with false.
     */
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) = viewIsVisibleRelay.accept(value)
    private val viewIsVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * Set by the view as a hint. Only a change from true to false after the first value reaches
     * the toolbar, as imeDismissed.
     */
    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) = softIMEShownHintRelay.accept(value)
    private val softIMEShownHintRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Assigned in init to a CommonStateViewModel. Init then casts it back to that type to read
     * viewStateObservable.
     */
    override val stateViewModel: StateViewModel
    override val toolbarViewModel: StoryEditorToolbarViewModel
    override val addBlockViewModel: StoryEditorAddBlockViewModel
    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>
    override val dataSource: LiveData<List<StoryEditorCell>>

    override val title: LiveData<CharSequence>
    override val submitButtonText: LiveData<String>
    override val isSubmitVisible: LiveData<Boolean>
    override val isSubmitEnabled: LiveData<Boolean>
    override val closeRequested: LiveData<Unit>
    override val handlesOnBackPressed: LiveData<Boolean>
    override val showCoachMarks: LiveData<Boolean>

    /**
     * Created from the factory for the token, then registered and refreshed right away. This
     * starts loading editorServiceObservable before any derived stream subscribes.
     */
    private val storyEditorPreloadService: StoriesEditorPreloadService

    /**
     * Carries true for submit and false for close. Only the first tap is acted on, because the
     * save chain applies take(1) after its switchMap.
     */
    private val tappedSaveSubmitActionRelay = PublishRelay.create<Boolean>()
    private val closeRequestedRelay = PublishRelay.create<Unit>()
    private val dateSelectorTappedRelay = PublishRelay.create<Unit>()
    private val dateSelectedRelay = PublishRelay.create<Pair<Date, TimeZone>>()
    private val didCompleteCoachMarksRelay = PublishRelay.create<Unit>()
    private val blurFocusedElementRelay = PublishRelay.create<Boolean>()

    /**
     * True while a cell is being dragged. Inverted into actionsEnabledObservable, which each media
     * cell receives.
     */
    private val viewIsDraggingRelay = BehaviorRelay.createDefault<Boolean>(false)
    /**
     * Holds the dragged cells, which viewIsDragging sets to one cell or none. It is mapped to
     * element descriptors for title and text cells and to dragged elements for media cells.
     */
    private val viewIsDraggingItemsRelay: BehaviorRelay<List<StoryEditorCell>> =
        BehaviorRelay.createDefault<List<StoryEditorCell>>(emptyList())
    /**
     * Drop target suggested during a drag. Empty means there is no target, and a commit made while
     * it is empty moves nothing.
     */
    private val suggestedDropLocationRelay = BehaviorRelay.createDefault<Optional<StoriesEditorInsertPosition>>(Optional.empty())
    private val commitSuggestedDropRelay = PublishRelay.create<List<StoriesEditorElementDescriptor>>()

    private val addBlockAfterElementRelay = PublishRelay.create<StoriesEditorElementDescriptor>()
    private val attachMediaRelay = PublishRelay.create<List<Uri>>()
    private val didSelectMediaReplacementRelay = PublishRelay.create<Uri>()
    /**
     * Remembers which media element is being replaced while the library picker is open. It is
     * cleared once a replacement has been handled.
     */
    private val stagedReplaceMediaElementRelay = BehaviorRelay.createDefault<Optional<StoriesEditorElementDescriptor>>(Optional.empty())

    init {
        // Keeping the token in SavedStateHandle means a recreated view model reuses the same
        // editor instance. Without it, a new token would be built from the fragment arguments.
        val token: StoriesEditorInstanceToken = if (savedStateHandle.contains("instance_token")) {
            savedStateHandle.get<Any>("instance_token")!! as StoriesEditorInstanceToken
        } else {
            // Only reached on first creation, where the navigation arguments supply the editor
            // type for a new token.
            val type = StoryEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
            StoriesEditorInstanceToken(type).also {
                savedStateHandle.set("instance_token", it)
            }
        }

        storyEditorPreloadService = preloadServiceFactory.create(token).also {
            registerService(it)
            it.refresh()
        }

        val editorServiceObservable = storyEditorPreloadService.editorServiceObservable

        // Error content combines the latest non-null error with the detail type. The type stream
        // starts with empty, so an error raised before any service loads still produces a title.
        stateViewModel = CommonStateViewModel(
            storyEditorPreloadService,
            ErrorStateContentViewModel(
                Observable.combineLatest(
                    storyEditorPreloadService.errorObservable.filterNull(),
                    editorServiceObservable.switchMapSingle { it.detailService.typeSingle }
                        .map { it.toOptional() }
                        .startWith(Observable.just<Optional<StoriesEditorDetailType>>(Optional.empty())),
                    { error: DataError, type: Optional<StoriesEditorDetailType> ->
                        val errorTitle = error.editorDefaultError(
                            context,
                            when (type.unwrap()) {
                                // A New type gives the new-story wording to the default error. An
                                // empty type or any other type falls to the edit-story wording.
                                StoriesEditorDetailType.New -> getString(R.string.story_editor_activity_new_story)
                                else -> getString(R.string.story_editor_activity_edit_story)
                            },
                        )
                        // The button is labelled refresh, and the _action lambda below calls
                        // storyEditorPreloadService.refresh() again.
                        BaseErrorInformation(errorTitle, error.suggestedRemedy(context), getString(R.string.refresh_action))
                    },
                ),
                _action = {
                    storyEditorPreloadService.refresh()
                },
            ),
        )

        // This local shadows the property and is the same object, cast so that viewStateObservable
        // can be read for the title and the submit button.
        val stateViewModel = this.stateViewModel as CommonStateViewModel<*>

        // switchMap drops the service-derived title stream as soon as the state leaves Normal, so
        // a stale type never overrides the loading or error title.
        title = stateViewModel.viewStateObservable
            .switchMap<CharSequence> {
                when (it) {
                    // In the Normal state the title is mapped from the detail type by
                    // StoryEditorTitleProvider. It is read again whenever a new editor service is
                    // emitted.
                    ViewState.Normal -> storyEditorPreloadService.editorServiceObservable
                        .switchMap { it.detailService.typeSingle.toObservable() }
                        .map(StoryEditorTitleProvider(this@StoryEditorViewModelImpl))
                    ViewState.Empty,
                    ViewState.Loading,
                    ViewState.Disabled,
                    -> Observable.just(context.getString(R.string.story_editor_loading_title))
                    // Error and any state not listed above share the error title.
                    ViewState.Error -> Observable.just(context.getString(R.string.story_editor_error_title))
                    else -> Observable.just(context.getString(R.string.story_editor_error_title))
                }
            }
            .observeOnMain()
            .toLiveData()

        // Each submit type maps to its own label, for example SubmitForApproval to the submit
        // label. distinctUntilChanged avoids posting the same label twice.
        submitButtonText = storyEditorPreloadService.editorServiceObservable
            .switchMap { it.detailService.submitTypeObservable }
            .distinctUntilChanged()
            .map {
                when (it) {
                    StoriesEditorSubmitType.Publish -> getString(R.string.story_editor_publish_button)
                    StoriesEditorSubmitType.SubmitForApproval -> getString(R.string.story_editor_submit_button)
                    StoriesEditorSubmitType.Save -> getString(R.string.save_button)
                    StoriesEditorSubmitType.Approve -> getString(R.string.story_editor_approve_button)
                }
            }
            .observeOnMain()
            .toLiveData()

        // The submit button shows only in the Normal state. Loading, Empty, Disabled and Error all
        // hide it.
        isSubmitVisible = stateViewModel.viewStateObservable
            .map {
                when (it) {
                    ViewState.Normal -> true
                    else -> false
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Submit is enabled only when the state is Normal and the service reports canSubmit.
        // combineLatest emits nothing until both sources have emitted, so the LiveData stays unset
        // until the service reports.
        isSubmitEnabled = Observable.combineLatest(
            stateViewModel.viewStateObservable.map {
                when (it) {
                    ViewState.Normal -> true
                    else -> false
                }
            },
            storyEditorPreloadService.editorServiceObservable
                .switchMap { it.detailService.canSubmitObservable },
            { isEnabledFromState, isEnabledFromService ->
                isEnabledFromState && isEnabledFromService
            },
        )
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Converted to a single live event so that each close request is consumed once by the
        // observer.
        closeRequested = closeRequestedRelay
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        addBlockViewModel = StoryEditorAddBlockViewModelImpl(editorServiceObservable)
        // Cell actions are disabled while a drag is in progress and enabled again when it ends.
        val actionsEnabledObservable = viewIsDraggingRelay
            .map { !it }
            .distinctUntilChanged()
        // replayingShare keeps one upstream subscription and replays the last value to each cell
        // view model created later by the diff.
        val elementBeingDraggedObservable = viewIsDraggingItemsRelay
            .map(ElementBeingDraggedDescriptorsMapper)
            .distinctUntilChanged()
            .replayingShare()
        val draggedElementsObservable = viewIsDraggingItemsRelay.map(DraggedElementsMapper).replayingShare()

        // Local relays collect values from child cells. replace carries a media element with its
        // trim flag, and pasted carries prepared media from title or text cells.
        val replaceMediaRelay = PublishRelay.create<Pair<StoriesEditorElementDescriptor, Boolean>>()
        val pastedMediaRelay = PublishRelay.create<List<UriPreparation>>()
        // Each new editor service rebuilds the list. applyDiffToList constructs a cell for each
        // new element and runs the destructor for each removed one. Each child is tied to this
        // view model with clearedBy. The destructor clears any stateful child when its cell leaves
        // the list.
        val contentCellsObservable: Observable<List<StoryEditorCell>> = editorServiceObservable
            .switchMap { editorService ->
                editorService.contentService.elementsObservable.applyDiffToList(
                    constructor = { item ->
                        when (item) {
                            is StoriesEditorElement.Title -> Title(
                                StoryEditorTitleTextInputViewModel(
                                    titleElement = item.element,
                                    contentService = editorService.contentService,
                                    viewIsVisibleObservable = viewIsVisibleRelay,
                                    elementBeingDraggedObservable = elementBeingDraggedObservable,
                                    placeholderText = getString(R.string.story_editor_title_placeholder),
                                    pastedMediaHandler = pastedMediaRelay::accept,
                                ).also { it.clearedBy(this@StoryEditorViewModelImpl) },
                            )
                            is StoriesEditorElement.Text -> Text(
                                StoryEditorTextInputViewModel(
                                    textElement = item.element,
                                    contentService = editorService.contentService,
                                    viewIsVisibleObservable = viewIsVisibleRelay,
                                    elementBeingDraggedObservable = elementBeingDraggedObservable,
                                    suggestedDropPositionObservable = suggestedDropLocationRelay,
                                    pastedMediaHandler = pastedMediaRelay::accept,
                                ).also { it.clearedBy(this@StoryEditorViewModelImpl) },
                            )
                            is StoriesEditorElement.Media -> Media(
                                StoryEditorMediaViewModel(
                                    context = context,
                                    contentService = editorService.contentService,
                                    mediaService = editorService.mediaService,
                                    mediaElement = item.element,
                                    actionsEnabledObservable = actionsEnabledObservable,
                                    draggedElementsObservable = draggedElementsObservable,
                                    suggestedDropPositionObservable = suggestedDropLocationRelay,
                                    replace = { original, trim ->
                                        replaceMediaRelay.accept(original to trim)
                                    },
                                ).also { it.clearedBy(this@StoryEditorViewModelImpl) },
                            )
                        }
                    },
                    destructor = {
                        it.statefulChildViewModel?.let { child -> clearStatefulChild(child) }
                    },
                )
            }
            .replayingShare()

        // The fixed cells are created once and reused in every emitted list, so the same instances
        // appear on each rebuild.
        val headerCell = Hairline(
            SimpleHairlineCellViewModel(),
        )
        // The child selector routes with the token, so the child screen works on this editor
        // instance. A tap on the date goes through dateSelectorTappedRelay so that the current
        // date can be read first.
        val childDateSelector = ChildDateSelect(
            StoryEditorChildDateSelectorCellViewModelImpl(
                childSelectorViewModel = StoryEditorChildSelectControlViewModel(
                    editorServiceObservable = editorServiceObservable,
                    context = context,
                ),
                dateSelectorViewModel = StoryEditorDateSelectControlViewModel(
                    editorServiceObservable = editorServiceObservable,
                    context = context,
                ),
                _childSelectorTapped = {
                    track(Action.StoryEditorTappedChildSelector)
                    route(StoryEditorRoute.ChildSelector(token))
                },
                _dateSelectorTapped = {
                    track(Action.StoryEditorTappedDateSelector)
                    dateSelectorTappedRelay.accept(Unit)
                },
            ),
        )

        val footerCell = ContentEnd(
            SimpleContentEndCellViewModel(),
        )

        // Selected learning tags are diffed into tappable chips for each service. Tapping a chip
        // routes to that tag with ValvoLiaShow.
        val selectedLearningTagsObservable = editorServiceObservable
            .switchMap<List<TappableTitleViewModel>> { editorService ->
                editorService
                    .learningTagsService
                    .selectedLearningTagsObservable
                    .applyDiffToList { item ->
                        StoryEditorValvoLiaTappableTextViewModel(
                            valvoLiaDescriptor = item,
                            valvoLiaService = editorService.learningTagsService,
                            tapped = {
                                route(StoryEditorRoute.ValvoLiaShow(item))
                            },
                        )
                    }
            }
            .observeOnMain()
            .replayingShare()

        val learningTagsHairline = Hairline(
            SimpleHairlineCellViewModel(),
        )
        val learningTagsHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(getString(R.string.story_editor_learning_tags_header_title).toOptional()),
            ),
        )
        val learningTagsCell = LearningTags(
            SimpleLearningTagsCellViewModel(
                learningTagsObservable = selectedLearningTagsObservable,
            ),
        )
        // The learning tags section is only shown while at least one tag is selected
        val selectedLearningTagsObservable2 = selectedLearningTagsObservable
            .map {
                it.isNotEmpty()
            }
            .distinctUntilChanged()
            .map {
                when (it) {
                    true -> listOf<StoryEditorCell>(learningTagsHairline, learningTagsHeader, learningTagsCell)
                    else -> emptyList()
                }
            }

        // Emits Unit whenever any content cell asks for a layout invalidation. The starting Unit
        // lets dataSource emit before any such request.
        val remitToInvalidateLayoutObservable = contentCellsObservable
            .switchMap(InvalidateLayoutMerger)
            .startWith(Observable.just(Unit))

        // Text changes from all current content cells are merged, and the merge switches whenever
        // the content list is rebuilt. The result is delivered on the main thread to the toolbar.
        val textDidChangeObservable: Observable<Unit> = contentCellsObservable
            .switchMap(TextDidChangeMerger)
            .observeOn(AndroidSchedulers.mainThread())

        // Registered as a stateful child of this view model. It receives the token, the preload
        // service, the text-change stream, the state view model and the route function.
        toolbarViewModel = StoryEditorToolbarViewModelImpl(
            instanceToken = token,
            preloadService = storyEditorPreloadService,
            textDidChangeObservable = textDidChangeObservable,
            stateViewModel = stateViewModel,
            route = ::route,
        ).also { registerStatefulChild(it) }

        // Whether back presses are handled here comes from the toolbar, as a single live event.
        handlesOnBackPressed = toolbarViewModel.handlesBackPressedObservable
            .toLiveData()
            .toSingleLiveEvent()

        // With two content cells and one selected tag, the list is childDateSelector, headerCell,
        // the two content cells, the learning-tags hairline, the header and the tags cell, then
        // the footer, eight cells in all. Each invalidation emits the same list again.
        dataSource = Observable.combineLatest(
            contentCellsObservable,
            selectedLearningTagsObservable2,
            remitToInvalidateLayoutObservable,
            { content, learningTags, _ ->
                listOf<StoryEditorCell>(childDateSelector, headerCell) + content + learningTags + footerCell
            },
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // take(1) reads the current service and its date once per tap.
        dateSelectorTappedRelay.switchMap { storyEditorPreloadService.editorServiceObservable.take(1) }
            .switchMap(DateObservableTaker)
            .observeOnMain()
            .subscribe { (date, timeZone) ->
                requestDate(
                    MaterialDatePicker
                        .Builder.datePicker()
                        .setSelection(date.toDateOnlyUtc(timeZone)),
                    "date",
                    { selection: Long ->
                        track(Action.DateSelectorTappedDone)
                        // The picker returns UTC midnight milliseconds. Converting its UTC date
                        // fields into the story's time zone keeps the chosen calendar day, and
                        // setDate then routes the result through dateSelectedRelay.
                        setDate(
                            Date(selection).utcDateFieldsConvertToTimeZone(timeZone),
                            timeZone,
                        )
                    },
                )
            }
            .autoDispose(this)

        // Each selected date is paired once with the date service of the current editor service,
        // then applied through updateDate with its time zone.
        dateSelectedRelay
            .switchMap { dateAndTimeZone ->
                storyEditorPreloadService
                    .editorServiceObservable
                    .take(1)
                    .map { editorService ->
                        editorService.dateService to dateAndTimeZone
                    }
            }
            .subscribe { (dateService, dateAndTimeZone) ->
                dateService.updateDate(dateAndTimeZone.first, dateAndTimeZone.second)
            }
            .autoDispose(this)

        // The background colour follows the current editor service. distinctUntilChanged skips
        // repeated colours.
        backgroundColorObservable = editorServiceObservable
            .switchMap(BackgroundColorOptionalSource)
            .distinctUntilChanged()
            .observeOnMain()

        // Each commit is paired once with the current editor service before items are moved.
        commitSuggestedDropRelay.switchMap { item ->
            editorServiceObservable.take(1).map {
                item to it
            }
        }
            .subscribe {
                val (items, service) = it
                // The suggestion is read as a current value, not subscribed to. If it is empty,
                // the drop is ignored. Clearing it before the move stops the same target being
                // used by a later commit.
                suggestedDropLocationRelay.value?.unwrap()?.run {
                    // Reset the suggested drop location
                    suggestedDropLocationRelay.accept(Optional.empty())
                    service.contentService.move(items, this)
                }
            }
            .autoDispose(this)

        // Each add-block request creates a new element through the current service's content
        // service.
        addBlockAfterElementRelay
            .switchMap { element ->
                editorServiceObservable
                    .take(1)
                    .map { element to it }
            }
            .subscribe {
                val (element, editorService) = it
                // The new element is placed directly after the element whose add action was used.
                editorService.contentService.createElement(StoriesEditorInsertPosition.After(element))
            }
            .autoDispose(this)

        // Scrolls to the focused element by its diffId. Emissions with no focused element are
        // dropped by filterNull.
        val scrollToStoryElementDiffIdObservable = editorServiceObservable
            .switchMap(FocusedElementSource)
            .filterNull()
            .map { it.diffId }
            .observeOnMain()
        val scrollToLearningTagsObservable = editorServiceObservable
            .switchMap(LearningTagsScrollTrigger)
        // Typed Any because it merges element diffIds with whatever the learning-tags trigger
        // emits. The view decides where to scroll from the value.
        scrollToDestinationDiffIdObservable = Observable.merge<Any>(scrollToStoryElementDiffIdObservable,
            scrollToLearningTagsObservable)

        // Coach marks follow checkpoint availability for the current service.
        // didCompleteCoachMarks later records the checkpoint.
        showCoachMarks = editorServiceObservable
            .switchMap(CheckpointAvailabilitySource)
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // flatMap, unlike switchMap, lets every paste finish even if another one arrives. The
        // media is attached relative to the element that was focused when it was pasted.
        pastedMediaRelay
            .flatMap(MediaFocusedElementSource(editorServiceObservable))
            .subscribe {
                val (editorService, media, focused) = it
                editorService.mediaService.attach(media, focused)
            }
            .autoDispose(this)

        // Picked URIs are prepared with the context, then attached after an element that
        // PreparationsFlatMapper chooses. The toolbar's done() is called after each attach.
        attachMediaRelay
            .map {
                it.map { it.prepare(context) }
            }
            .flatMap(PreparationsFlatMapper(editorServiceObservable))
            .subscribe {
                val (mediaService, uris, afterElement) = it
                mediaService.attach(uris, afterElement)
                toolbarViewModel.done()
            }
            .autoDispose(this)

        // The element being replaced is staged before the picker opens, so that the chosen media
        // can later be matched to it. The trim flag is passed in the route.
        replaceMediaRelay
            .subscribe {
                stagedReplaceMediaElementRelay.accept(it.first.toOptional())
                route(StoryEditorRoute.SelectSingleMediaFromLibraryForReplacement(it.second))
            }
            .autoDispose(this)

        // switchMap cancels a pending lookup if another media is chosen. take(1) reads the staged
        // element once, and filterNull drops the selection when nothing is staged.
        didSelectMediaReplacementRelay
            .map {
                it.prepare(context)
            }
            .switchMap { transient ->
                stagedReplaceMediaElementRelay
                    .take(1)
                    .filterNull()
                    .flatMap(ElementDescriptorFlatMapper(editorServiceObservable, transient))
            }
            .subscribe {
                val (original, replacement) = it
                // Only a Media element has its contents replaced. The staged element is cleared in
                // either case.
                if (original is StoriesEditorElement.Media) {
                    original.element.replaceContents(replacement, isVideoEdit = false)
                }
                stagedReplaceMediaElementRelay.accept(Optional.empty())
            }
            .autoDispose(this)

        // Saves or submits once; the editor is closed when the save completes
        tappedSaveSubmitActionRelay
            .switchMap { isSubmitAction ->
                Observable.merge(
                    storyEditorPreloadService.editorServiceObservable.map { it.toOptional() },
                    Observable.just(Optional.empty<StoriesEditorService>()).observeOn(AndroidSchedulers.mainThread()),
                )
                    .take(1)
                    .map { it to isSubmitAction }
            }
            .take(1)
            .flatMap { pair ->
                val (serviceOptional, isSubmitAction) = pair
                // With no service loaded there is nothing to save, so the chain completes and close
                // is requested; otherwise waits for a service to read the submit type from.
                if (serviceOptional.unwrap() == null) {
                    // serviceOptional is empty when the main-thread just(empty) wins the take(1)
                    // race, that is, when the service stream had no value ready at the moment of
                    // the tap.
                    return@flatMap Observable.empty<Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>>()
                }
                // Waits for the first submit type. The triple keeps the service chosen at tap
                // time, so save or saveAndSubmit acts on that service.
                storyEditorPreloadService.editorServiceObservable
                    .flatMap { it.detailService.submitTypeObservable }
                    .map { submitType -> Triple(submitType, serviceOptional, isSubmitAction) }
                    .take(1)
            }
            .subscribe(
                { (submitType, serviceOptional, isSubmitAction) ->
                    serviceOptional.unwrap()?.let { editorService ->
                        if (isSubmitAction) editorService.saveAndSubmit() else editorService.save()
                    }
                },
                {
                },
                {
                    // Runs when the chain completes. That happens right after save or
                    // saveAndSubmit is called in onNext, or at once when no service was found.
                    toolbarViewModel.done()
                    // The close request is sent through the single live event after the toolbar
                    // has been told it is done.
                    closeRequestedRelay.accept(Unit)
                },
            )
            .autoDispose(this)

        // Each coach-mark completion records the checkpoint once on the current service.
        didCompleteCoachMarksRelay
            .switchMap {
                editorServiceObservable
                    .take(1)
            }
            .subscribe {
                it.checkpointService.hitCheckpoint()
            }
            .autoDispose(this)

        // The first value is only the initial hint, so it is skipped.
        softIMEShownHintRelay
            .distinctUntilChanged()
            .skip(1)
            .filter { !it }
            .subscribe {
                // For the hints false, true, false: distinctUntilChanged keeps all three, skip(1)
                // drops the first false, and the filter passes only the last one. So imeDismissed
                // runs once.
                toolbarViewModel.imeDismissed()
            }
            .autoDispose(this)
    }

    /**
     * Closing is a save without submit. Because the save chain reacts only once, a later close or
     * submit tap does nothing.
     */
    override fun closeTapped() {
        track(Action.StoryEditorTappedClose)
        tappedSaveSubmitActionRelay.accept(false)
    }

    /**
     * Submitting saves and then submits, through the same one-time chain as close.
     */
    override fun submitTapped() {
        tappedSaveSubmitActionRelay.accept(true)
    }

    /**
     * Delegated to the toolbar, which also supplies handlesOnBackPressed.
     */
    override fun handleOnBackPressed() {
        toolbarViewModel.handleBackPressed()
    }

    override fun didCompleteCoachMarks() {
        didCompleteCoachMarksRelay.accept(Unit)
    }

    /**
     * A null position clears the suggestion, so a later commit moves nothing.
     */
    override fun suggestDropPosition(position: StoriesEditorInsertPosition?) {
        suggestedDropLocationRelay.accept(position.toOptional())
    }

    /**
     * The items move only if a drop position is suggested when the commit is handled.
     */
    override fun commitSuggestedDrop(items: List<StoriesEditorElementDescriptor>) {
        commitSuggestedDropRelay.accept(items)
    }

    /**
     * The new block is created through the content service of whichever editor service is current.
     */
    override fun addBlockAfter(element: StoriesEditorElementDescriptor) {
        addBlockAfterElementRelay.accept(element)
    }

    /**
     * Each call is prepared and attached independently of any earlier call.
     */
    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    /**
     * Ignored unless a media element was staged by a replace request from a media cell.
     */
    override fun didSelectReplacementMedia(uri: Uri) {
        didSelectMediaReplacementRelay.accept(uri)
    }

    /**
     * Called both directly and by the date picker's callback. In both cases the update goes
     * through dateSelectedRelay.
     */
    override fun setDate(date: Date, timeZone: TimeZone) {
        dateSelectedRelay.accept(date to timeZone)
    }

    /**
     * A non-null item starts a drag with that single cell. A null item ends it, re-enabling
     * actions and clearing the dragged-element streams.
     */
    override fun viewIsDragging(item: StoryEditorCell?) {
        when {
            item != null -> {
                viewIsDraggingRelay.accept(true)
                viewIsDraggingItemsRelay.accept(listOf(item))
            }
            else -> {
                viewIsDraggingRelay.accept(false)
                viewIsDraggingItemsRelay.accept(emptyList())
            }
        }
    }
}
