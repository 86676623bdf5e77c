/*
 * Runs the story editor screen: it resolves an editor instance token, starts a preload service for
 * it, and builds every screen output from that service's stream of editor services. Most outputs
 * switchMap onto the latest editor service, so they follow whichever one the preload service
 * currently provides. The UI calls the override methods at the bottom, which only push values into
 * relays. Subscriptions set up in init turn those values into calls on the current editor service
 * or into routes. Each of those subscriptions is tied to this view model through autoDispose.
 */
package com.renlabex.education.android.ui.editor.story

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.state.CommonStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toDateOnlyUtc
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInstanceToken
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailType
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorSubmitType
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.ui.common.cell.SimpleContentEndCellViewModel
import com.renlabex.education.android.ui.common.cell.SimpleLearningTagsCellViewModel
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewModelImpl
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildSelectControlViewModel
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorDateSelectControlViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.StoryEditorToolbarViewModel
import com.renlabex.education.android.ui.editor.story.toolbar.StoryEditorToolbarViewModelImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlin.Pair
import kotlin.Triple
import kotlin.Unit

/**
 * All fields are assigned once in init. The backgroundScheduler is used only by the toolbar view
 * model built there.
 */
class StoryEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: StoriesEditorPreloadService.Factory,
    backgroundScheduler: Scheduler
) : FeatureViewModel<StoryEditorRoute>(application), StoryEditorViewModel {

    /**
     * true means submit and false means save; closeTapped sends false. Only the first value ever
     * pushed here is acted on, because the pipeline in init ends with take(1).
     */
    private val tappedSaveSubmitActionRelay: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Fed only by the completion handler of the save/submit pipeline, so a close is requested only
     * after save or submit has been called or skipped.
     */
    private val closeRequestedRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * A tap on the date cell; init answers it by opening a date picker seeded with the story's
     * current date.
     */
    private val dateSelectorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * A day and zone to store, coming from the picker callback or from an outside call to setDate.
     */
    private val dateSelectedRelay: PublishRelay<Pair<Date, TimeZone>> = PublishRelay.create()
    private val didCompleteCoachMarksRelay: PublishRelay<Unit> = PublishRelay.create()
    private val blurFocusedElementRelay: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * The default of false keeps value non-null, which the viewIsVisible getter's !! depends on.
     */
    private val viewIsVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Its default keeps the softIMEPossiblyShown getter non-null; the relay itself is handed to
     * the toolbar view model.
     */
    private val softIMEShownHintRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /**
     * viewIsDragging always updates this flag together with the dragged-items list below; this
     * flag is set first.
     */
    private val viewIsDraggingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private val viewIsDraggingItemsRelay: BehaviorRelay<List<StoryEditorCell>> =
        BehaviorRelay.createDefault(listOf())
    /**
     * Holds the last insert position suggested during a drag. A commit uses it and then resets it
     * to empty, and a null suggestion also empties it.
     */
    private val suggestedDropLocationRelay: BehaviorRelay<Optional<StoriesEditorInsertPosition>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val commitSuggestedDropRelay: PublishRelay<List<StoriesEditorElementDescriptor>> =
        PublishRelay.create()
    private val addBlockAfterElementRelay: PublishRelay<StoriesEditorElementDescriptor> =
        PublishRelay.create()
    private val attachMediaRelay: PublishRelay<List<Uri>> = PublishRelay.create()
    private val didSelectMediaReplacementRelay: PublishRelay<Uri> = PublishRelay.create()
    /**
     * Holds the element picked for media replacement while the library picker is open; emptied
     * once the replacement has run.
     */
    private val stagedReplaceMediaElementRelay:
            BehaviorRelay<Optional<StoriesEditorElementDescriptor>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val storyEditorPreloadService: StoriesEditorPreloadService
    override val stateViewModel: StateViewModel
    override val title: LiveData<CharSequence>
    override val submitButtonText: LiveData<String>
    override val isSubmitVisible: LiveData<Boolean>
    override val isSubmitEnabled: LiveData<Boolean>
    override val closeRequested: LiveData<Unit>
    override val addBlockViewModel: StoryEditorAddBlockViewModel
    override val toolbarViewModel: StoryEditorToolbarViewModel
    override val handlesOnBackPressed: LiveData<Boolean>
    override val dataSource: LiveData<List<StoryEditorCell>>
    override val backgroundColorObservable:
            Observable<Optional<ColorSource>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>
    override val showCoachMarks: LiveData<Boolean>

    init {
        // The token is kept in saved state, so a recreated view model reuses the stored token
        // instead of making a new one from the fragment arguments.
        val instanceToken =
            if (savedStateHandle.contains("instance_token")) {
                // The !! relies on the contains check just above.
                savedStateHandle.get<StoriesEditorInstanceToken>("instance_token")!!
            } else {
                val storyEditorType = StoryEditorFragmentArgs
                    .fromSavedStateHandle(savedStateHandle)
                    .type
                val newInstanceToken = StoriesEditorInstanceToken(storyEditorType)
                // Writing the token back makes the branch above take the restore path when the
                // view model is recreated.
                savedStateHandle["instance_token"] = newInstanceToken
                newInstanceToken
            }

        // The preload service is registered before refresh() is called, so loading starts only
        // after registration.
        storyEditorPreloadService = preloadServiceFactory.create(instanceToken)
        registerService(storyEditorPreloadService)
        storyEditorPreloadService.refresh()

        val editorServiceObservable = storyEditorPreloadService.editorServiceObservable
        // Builds the error shown in the error state: message, remedy and a refresh label.
        // combineLatest waits for both inputs, so the detail type starts as empty. That lets an
        // error appear before any editor service exists. Only the first detail type of each editor
        // service is read, because of firstOrError. An empty detail type picks the edit-story
        // wording, as does any type other than New.
        val errorInfoObservable =
            Observable.combineLatest(
                storyEditorPreloadService.errorObservable.filterNull(),
                editorServiceObservable
                    .switchMapSingle { editorService ->
                        editorService.detailService.detailTypeObservable.firstOrError()
                    }
                    .map { detailType -> detailType.toOptional() }
                    .startWith(Observable.just(Optional.empty<StoriesEditorDetailType>())),
                BiFunction { error: DataError, editorDetailType: Optional<StoriesEditorDetailType> ->
                    BaseErrorInformation(
                        editorDefaultError(
                            error,
                            context,
                            when (editorDetailType.unwrap()) {
                                // Passes the new-story or edit-story title to editorDefaultError.
                                StoriesEditorDetailType.New -> getString(R.string.story_editor_activity_new_story)
                                else -> getString(R.string.story_editor_activity_edit_story)
                            }
                        ),
                        error.suggestedRemedy(context),
                        getString(R.string.refresh_action)
                    )
                }
            )

        // The error content's action re-runs refresh(), so the retry button reloads through the
        // same preload service.
        stateViewModel = CommonStateViewModel(
            storyEditorPreloadService,
            ErrorStateContentViewModel(
                errorInfoObservable,
                action = { storyEditorPreloadService.refresh() })
        )

        // Loading, Disabled and Empty show the loading title and Error shows the error title. Only
        // Normal follows the live detail type, so the title can switch between new and edit while
        // the screen stays in Normal.
        title = stateViewModel
            .viewStateObservable
            .switchMap { viewState ->
                when (viewState) {
                    ViewState.Loading, ViewState.Disabled, ViewState.Empty ->
                        Observable.just<CharSequence>(context.getString(R.string.story_editor_loading_title))
                    ViewState.Error ->
                        Observable.just<CharSequence>(context.getString(R.string.story_editor_error_title))
                    ViewState.Normal ->
                        storyEditorPreloadService
                            .editorServiceObservable
                            .switchMap { editorService -> editorService.detailService.detailTypeObservable }
                            .map<CharSequence> { detailType ->
                                if (detailType == StoriesEditorDetailType.New) {
                                    getString(R.string.story_editor_activity_new_story)
                                } else {
                                    getString(R.string.story_editor_activity_edit_story)
                                }
                            }
                    else -> Observable.just<CharSequence>(context.getString(R.string.story_editor_error_title))
                }
            }
            .observeOnMain()
            .toLiveData()

        // distinctUntilChanged on the submit type skips repeat string lookups. The when has one
        // branch per submit type.
        submitButtonText = storyEditorPreloadService
            .editorServiceObservable
            .switchMap { editorService -> editorService.detailService.submitTypeObservable }
            .distinctUntilChanged()
            .map { submitType ->
                when (submitType) {
                    StoriesEditorSubmitType.Save ->
                        getString(R.string.save_button)
                    StoriesEditorSubmitType.Publish ->
                        getString(R.string.story_editor_publish_button)
                    StoriesEditorSubmitType.SubmitForApproval ->
                        getString(R.string.story_editor_submit_button)
                    StoriesEditorSubmitType.Approve ->
                        getString(R.string.story_editor_approve_button)
                }
            }
            .observeOnMain()
            .toLiveData()

        // The submit button is shown only in the Normal state.
        isSubmitVisible = stateViewModel
            .viewStateObservable
            .map { viewState -> viewState == ViewState.Normal }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Enabled needs both the Normal state and the editor service's permission. combineLatest
        // emits nothing until an editor service has reported a value, so no value is emitted
        // before loading produces one.
        isSubmitEnabled =
            Observable.combineLatest(
                stateViewModel
                    .viewStateObservable
                    .map { viewState -> viewState == ViewState.Normal },
                storyEditorPreloadService.editorServiceObservable
                    .switchMap { editorService -> editorService.detailService.isSubmitEnabledObservable },
                BiFunction { isNormal: Boolean, canSubmit: Boolean -> isNormal && canSubmit }
            )
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Fed by closeRequestedRelay, which only the save/submit pipeline's completion handler
        // pushes to.
        closeRequested = closeRequestedRelay
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // The add-block view model receives the editor service stream directly and is not tied to
        // the view state.
        addBlockViewModel = StoryEditorAddBlockViewModelImpl(editorServiceObservable)

        // False while a drag is in progress, so content cells can turn off their actions during a
        // drag.
        val actionsEnabledObservable =
            viewIsDraggingRelay.map { isDragging -> !isDragging }.distinctUntilChanged()
        // replayingShare lets each content cell created later get the current dragged element
        // right away, instead of waiting for the next drag change.
        val elementBeingDraggedObservable =
            viewIsDraggingItemsRelay
                .map { items -> items.firstOrNull().toOptional() }
                .distinctUntilChanged()
                .replayingShare()
        // A set, so cells can check whether they are among the dragged items; viewIsDragging only
        // ever puts zero or one item in it.
        val draggedElementsObservable =
            viewIsDraggingItemsRelay
                .map { items -> items.toSet() }
                .replayingShare()
        // Content cells push an element and a video flag here; the subscription near the end
        // stages the element and routes to the media picker.
        val replaceMediaElementRelay =
            PublishRelay.create<Pair<StoriesEditorElementDescriptor, Boolean>>()
        // Content cells push prepared media and a target element here; the subscription near the
        // end attaches them through the current media service.
        val pasteMediaElementRelay =
            PublishRelay.create<Pair<List<UriPreparation>, StoriesEditorElementDescriptor>>()

        // Shared so the diff is only applied once, however many subscribers there are.
        val contentCellsObservable = editorServiceObservable
            .switchMap<List<StoryEditorCell>> { editorService ->
                editorService.contentService.elementsObservable.applyDiffToList(
                    { element ->
                        Content(
                            StoryEditorContentCellViewModelImpl(
                                element,
                                editorService,
                                this,
                                elementBeingDraggedObservable,
                                pasteMediaElementRelay,
                                actionsEnabledObservable,
                                draggedElementsObservable,
                                replaceMediaElementRelay
                            )
                        )
                    },
                    { cell -> cell.diffId }
                )
            }
            .replayingShare()

        // Always the first cell in dataSource.
        val coverImageViewModel = Hairline(
            SimpleHairlineCellViewModel())

        // The child selector passes the same instanceToken to its route, so that screen can
        // address this editor instance. The date selector only tracks the tap and signals the
        // relay handled in init.
        val date = ChildDateSelect(
            StoryEditorChildDateSelectorCellViewModelImpl(
                childSelectControlViewModel = StoryEditorChildSelectControlViewModel(
                    editorServiceObservable,
                    context),
                dateSelectControlViewModel = StoryEditorDateSelectControlViewModel(
                    editorServiceObservable,
                    context),
                childSelectorOnTapped = {
                    track(Action.StoryEditorTappedChildSelector)
                    route(StoryEditorRoute.ChildSelector(instanceToken))
                },
                storyEditorDateSelectorOnTapped = {
                    track(Action.StoryEditorTappedDateSelector)
                    dateSelectorTappedRelay.accept(Unit) }))

        // Always the last cell in dataSource, after the learning-tag section.
        val late = ContentEnd(
            SimpleContentEndCellViewModel())

        // One view model per selected learning tag, shared through replayingShare. Both the tag
        // cell and the show-or-hide logic below read it without building the list twice.
        val valvoLiaViewModels =
            editorServiceObservable.switchMap<List<TappableTitleViewModel>> { editorService ->
                editorService.learningTagsService.selectedLearningTagsObservable.applyDiffToList { tag ->
                    StoryEditorValvoLiaViewModel(tag, editorService, this)
                }
            }.observeOnMain().replayingShare()

        // The first of the three cells in the learning-tag section.
        val collectionName = Hairline(SimpleHairlineCellViewModel())
        val learningObj = SectionHeader(
            SimpleSectionHeaderViewModel(
                title = Observable.just(getString(R.string.story_editor_learning_tags_header_title).toOptional()),
                showsTopHairline = false,
                showsBottomHairline = false))

        val learningTags =
            LearningTags(
                SimpleLearningTagsCellViewModel(
                    tags = valvoLiaViewModels))

        // Emits a new section only when the tag list changes between empty and non-empty. Changes
        // among tags reach the screen through the tag cell's own observable, not through a new
        // section list. With at least one tag the section is three cells; with none it is empty.
        val selectedLearningTags =
            valvoLiaViewModels
                .map { tags -> tags.isNotEmpty() }
                .distinctUntilChanged()
                .map { hasTags ->
                    if (hasTags) {
                        listOf<StoryEditorCell>(collectionName, learningObj, learningTags)
                    } else {
                        listOf()
                    }
                }

        // Merges every current cell's layout-invalidation events and restarts on each new cell
        // list. The leading Unit gives dataSource's combineLatest a first value, so the list
        // appears before any cell asks for a relayout.
        val remitToInvalidateLayout = contentCellsObservable
            .switchMap { cells -> Observable.merge(cells.map { it.invalidateLayoutObservable }) }
            .startWith(Observable.just(Unit))

        // Text-change events from all current content cells, delivered on the main thread to the
        // toolbar view model.
        val remitTextDidChange = contentCellsObservable
            .switchMap { cells -> Observable.merge(cells.map { it.textDidChangeObservable }) }
            .observeOn(AndroidSchedulers.mainThread())

        // The toolbar receives route as a function reference so it can navigate through this view
        // model.
        val storyEditorToolbarViewModel = StoryEditorToolbarViewModelImpl(
            this,
            instanceToken,
            storyEditorPreloadService,
            softIMEShownHintRelay,
            remitTextDidChange,
            stateViewModel,
            backgroundScheduler,
            this::route)
        // Registered as a stateful child.
        registerStatefulChild(storyEditorToolbarViewModel)
        toolbarViewModel = storyEditorToolbarViewModel

        handlesOnBackPressed =
            toolbarViewModel.handlesBackPressedObservable.toLiveData().toSingleLiveEvent()

        // Layout order is hairline, date cell, content cells, tag section, content end. For
        // example, 3 content cells with tags give 2 + 3 + 3 + 1 = 9 cells, and without tags 6.
        // Each invalidate event re-emits the list even when nothing in it changed.
        dataSource =
            Observable.combineLatest(
                contentCellsObservable,
                selectedLearningTags,
                remitToInvalidateLayout,
                Function3 { contentCells: List<StoryEditorCell>, selectedLearningTags: List<StoryEditorCell>, _: Unit ->
                    listOf<StoryEditorCell>(coverImageViewModel, date) + contentCells + selectedLearningTags + late
                }
            )
                .replayingShare()
                .observeOnMain()
                .toLiveData()

        // Each tap reads the current editor service and its current date once, so later date
        // changes do not reopen the picker. switchMap drops a lookup still pending when a newer
        // tap arrives.
        dateSelectorTappedRelay
            .switchMap {
                storyEditorPreloadService
                    .editorServiceObservable
                    .take(1)
            }
            .switchMap { editorService -> editorService.dateService.dateObservable.take(1) }
            .observeOnMain()
            .subscribe { (date, timeZone) ->
                val builder = MaterialDatePicker.Builder.datePicker()
                    .setSelection(date.toDateOnlyUtc(timeZone))
                // The picked day goes through setDate, and so through dateSelectedRelay, rather
                // than straight to the date service.
                requestDate(builder, "date", { selection ->
                    // The picker works on UTC midnight; keep the picked day in the story's time zone.
                    val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    // The selection is read as a UTC calendar day, since the picker's selection
                    // was built from toDateOnlyUtc.
                    utcCalendar.timeInMillis = selection
                    val zonedCalendar = Calendar.getInstance(timeZone)
                    // clear() zeroes the hour, minute, second and millisecond, so the result is
                    // midnight rather than carrying over the current time of day.
                    zonedCalendar.clear()
                    // Example: the UTC day starting at 0 ms becomes midnight of the same calendar
                    // day in a UTC-5 zone, at 18,000,000 ms. Read directly in UTC-5, 0 ms would
                    // fall on the previous day.
                    zonedCalendar.set(
                        utcCalendar.get(Calendar.YEAR),
                        utcCalendar.get(Calendar.MONTH),
                        utcCalendar.get(Calendar.DAY_OF_MONTH)
                    )
                    setDate(zonedCalendar.time, timeZone)
                })
            }
            .autoDispose(this)

        // Pairs each requested date with the date service of the current editor service, read
        // once. switchMap drops a pending pairing if a newer date arrives first.
        dateSelectedRelay
            .switchMap { pair ->
                storyEditorPreloadService
                    .editorServiceObservable
                    .take(1)
                    .map { service ->
                        service.dateService to pair
                    }
            }
            .subscribe { (dateService, pair) ->
                dateService.setDate(pair.first, pair.second)
            }
            .autoDispose(this)

        // distinctUntilChanged keeps repeat colors from reaching the view.
        backgroundColorObservable =
            editorServiceObservable
                .switchMap { editorService -> editorService.detailService.backgroundColorObservable }
                .distinctUntilChanged()
                .observeOnMain()

        // Moves the committed items only when a suggested position is stored. The position is
        // cleared before move is called, so a later pass of the same commit finds no position and
        // moves nothing. Without a suggestion, a commit has no effect.
        commitSuggestedDropRelay
            .switchMap { indexes ->
                editorServiceObservable.map { editorService ->
                    indexes to editorService }
            }
            .subscribe { (indexes, editorService) ->
                suggestedDropLocationRelay
                    .value
                    ?.unwrap()
                    ?.let { suggestedIndex ->
                        suggestedDropLocationRelay.accept(Optional.empty())
                        editorService.contentService.move(indexes, suggestedIndex)
                    }
            }
            .autoDispose(this)

        // Each element is paired with the editor service stream, and addBlockAfter is called on
        // the content service for each emitted pair.
        addBlockAfterElementRelay
            .switchMap { editorElement ->
                editorServiceObservable.map { editorService ->
                    editorService to editorElement
                }
            }
            .subscribe { (editorService, editorElement) ->
                editorService.contentService.addBlockAfter(editorElement)
            }
            .autoDispose(this)

        // Merges two kinds of scroll target: a content element's diffId, with null targets
        // dropped, and the learning-tags scroll signal. Both are typed as Any for the view to
        // match against cell ids.
        scrollToDestinationDiffIdObservable =
            Observable.merge<Any>(
                editorServiceObservable
                    .switchMap { editorService -> editorService.contentService.scrollToElementObservable }
                    .filterNull()
                    .map { descriptor -> descriptor.diffId }
                    .observeOnMain(),
                editorServiceObservable
                    .switchMap { editorService -> editorService.learningTagsService.scrollToLearningTagsObservable }
            )

        // Only changes in the coach-mark flag reach the view.
        showCoachMarks =
            editorServiceObservable
                .switchMap { editorService -> editorService.showCoachMarksObservable }
                .distinctUntilChanged()
                .observeOnMain()
                .toLiveData()

        // flatMap rather than switchMap, so a second paste does not cancel a first one still
        // waiting for the editor service. Each paste uses the media service current at that
        // moment.
        pasteMediaElementRelay
            .flatMap { (uriPreparations, element) ->
                editorServiceObservable
                    .take(1)
                    .map { editorService -> Triple(editorService.mediaService, uriPreparations, element) }
            }
            .subscribe { (mediaService, uriPreparations, element) ->
                mediaService.attach(uriPreparations, element)
            }
            .autoDispose(this)

        // The URIs are prepared with the context before the editor service is read. Media is
        // attached at whatever element is focused when the current service is read. The toolbar's
        // done() runs after the attach call.
        attachMediaRelay
            .map { uris ->
                uris.map { it.prepare(context) }
            }
            .flatMap { uriPreparations ->
                editorServiceObservable.take(1).map { editorService ->
                    Triple(
                        editorService.mediaService,
                        uriPreparations,
                        editorService.contentService.focusedElement
                    )
                }
            }
            .subscribe { (mediaService, uriPreparations, focusedElement) ->
                mediaService.attach(
                    uriPreparations,
                    focusedElement)
                toolbarViewModel.done()
            }
            .autoDispose(this)

        // The element is staged before routing, so the picker result can find which element to
        // replace.
        replaceMediaElementRelay
            .subscribe { (element, isVideo) ->
                stagedReplaceMediaElementRelay.accept(element.toOptional())
                // The isVideo flag goes into the route, which picks single-media selection for
                // replacement.
                route(StoryEditorRoute.SelectSingleMediaFromLibraryForReplacement(isVideo))
            }
            .autoDispose(this)

        // Uses the staged element once; if none is staged, filterNull ends the chain and nothing
        // is replaced. switchMap drops an upload descriptor still pending when a newer pick
        // arrives.
        didSelectMediaReplacementRelay
            .map { uri -> uri.prepare(context) }
            .switchMap { uriPreparation ->
                stagedReplaceMediaElementRelay.take(1)
                    .filterNull()
                    .flatMap { descriptor ->
                        editorServiceObservable
                            .take(1)
                            .flatMap { editorService ->
                                editorService.mediaService
                                    .uploadDescriptor(uriPreparation)
                                    .map { uploadDescriptor ->
                                        editorService.contentService.element(descriptor) to uploadDescriptor
                                    }
                            }
                    }
            }
            .subscribe { (element, descriptor) ->
                if (element is StoriesEditorElement.Media) {
                    // Only Media elements have their contents replaced; the staged element is
                    // cleared either way.
                    element.element.replaceContents(descriptor, false)
                }
                stagedReplaceMediaElementRelay.accept(Optional.empty())
            }
            .autoDispose(this)

        // Picks the editor service for the first tap. If the preload service supplies one at
        // subscription, it comes first. Otherwise the empty fallback, delivered later on the main
        // thread, wins. The outer take(1) makes the chain handle only the first tap and then
        // complete.
        tappedSaveSubmitActionRelay
            .switchMap { shouldSubmit ->
                Observable.merge(
                    storyEditorPreloadService.editorServiceObservable.map { it.toOptional() },
                    // Falls back to an empty value when no editor service is available yet.
                    Observable.just(Optional.empty<StoriesEditorService>()).observeOn(AndroidSchedulers.mainThread()))
                .take(1)
                .map { it to shouldSubmit }
            }
            .take(1)
            .flatMap { (editorService, shouldSubmit) ->
                if (editorService.unwrap() == null) {
                    // With no editor service the chain completes at once, so the completion
                    // handler still finishes the toolbar and requests close without saving.
                    Observable.empty<Triple<StoriesEditorSubmitType, Optional<StoriesEditorService>, Boolean>>()
                } else {
                    // Reads the current submit type once and pairs it with the editor service
                    // chosen above.
                    storyEditorPreloadService.editorServiceObservable
                        .flatMap { mainService -> mainService.detailService.submitTypeObservable }
                        .map { submitType ->
                            Triple(submitType, editorService, shouldSubmit)
                        }
                        .take(1)
                }
            }
            .subscribe({ (submitType, editorService, shouldSubmit) ->
                editorService.unwrap()?.let { service ->
                    if (shouldSubmit) {
                        // The save/submit choice comes from the tap: true submits with the current
                        // submit type, false only saves.
                        service.submit(submitType)
                    } else {
                        service.save()
                    }
                }
            }, { error ->
                throw error
            }, {
                // Runs on completion, after save or submit was called or skipped, and only then
                // requests the close.
                toolbarViewModel.done()
                closeRequestedRelay.accept(Unit)
            })
            .autoDispose(this)

        // Each coach-mark completion is forwarded once to the current editor service.
        didCompleteCoachMarksRelay
            .switchMap { editorServiceObservable.take(1) }
            .subscribe { editorService -> editorService.didCompleteCoachMarks() }
            .autoDispose(this)
    }

    /**
     * Only writes the relay; the getter reads back its latest value.
     */
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) {
            viewIsVisibleRelay.accept(value)
        }

    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) {
            softIMEShownHintRelay.accept(value)
        }

    /**
     * Close goes through the save path: it saves and then requests close once the pipeline
     * completes.
     */
    override fun closeTapped() {
        track(Action.StoryEditorTappedClose)
        tappedSaveSubmitActionRelay.accept(false)
    }

    override fun submitTapped() {
        tappedSaveSubmitActionRelay.accept(true)
    }

    override fun handleOnBackPressed() {
        toolbarViewModel.handleBackPressed()
    }

    override fun didCompleteCoachMarks() {
        didCompleteCoachMarksRelay.accept(Unit)
    }

    /**
     * A null position stores an empty value, so a following commit moves nothing.
     */
    override fun suggestDropPosition(position: StoriesEditorInsertPosition?) {
        suggestedDropLocationRelay.accept(position.toOptional())
    }

    override fun commitSuggestedDrop(items: List<StoriesEditorElementDescriptor>) {
        commitSuggestedDropRelay.accept(items)
    }

    override fun addBlockAfter(element: StoriesEditorElementDescriptor) {
        addBlockAfterElementRelay.accept(element)
    }

    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    override fun didSelectReplacementMedia(uri: Uri) {
        didSelectMediaReplacementRelay.accept(uri)
    }

    override fun setDate(date: Date, timeZone: TimeZone) {
        dateSelectedRelay.accept(date to timeZone)
    }

    /**
     * A non-null item starts a drag holding just that item; null ends it and empties the list. The
     * flag is updated before the list, so the actions-enabled stream changes before the
     * dragged-element streams.
     */
    override fun viewIsDragging(item: StoryEditorCell?) {
        if (item != null) {
            viewIsDraggingRelay.accept(true)
            viewIsDraggingItemsRelay.accept(listOf(item))
        } else {
            viewIsDraggingRelay.accept(false)
            viewIsDraggingItemsRelay.accept(listOf())
        }
    }
}
